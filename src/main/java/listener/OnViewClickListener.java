package listener;

import android.view.View;

import app.ui.NormalClickListener;

/**
 * Click listener that passes on only clicks spaced at least the NormalClickListener interval
 * apart, as onViewClick; a faster second click is dropped (with the "too fast" tip when built
 * with isShowTip true).
 */
public abstract class OnViewClickListener extends NormalClickListener {

    public OnViewClickListener() {
        super();
    }

    public OnViewClickListener(boolean isShowTip) {
        super(isShowTip);
    }

    public abstract void onViewClick(View v);

    @Override
    public void onNormalClick(View v) {
        onViewClick(v);
    }
}
