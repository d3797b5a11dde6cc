// Stands in for com.scwang.smart.refresh.header.MaterialHeader (refresh-header-material; the
// Maven Central copy is built against the old support library, see SmartRefreshLayout stub): a
// round spinner header that grows while pulled and spins while refreshing.
package com.scwang.smart.refresh.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smart.refresh.layout.api.RefreshHeader;

public class MaterialHeader extends FrameLayout implements RefreshHeader {
    private final ProgressBar progressBar;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onMoving(boolean dragging, float percent, int offset, int height) {
        float scale = Math.min(1f, percent);
        progressBar.setScaleX(scale);
        progressBar.setScaleY(scale);
    }

    @Override
    public void onRefreshing(boolean refreshing) {
        progressBar.setScaleX(1f);
        progressBar.setScaleY(1f);
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors != null && colors.length > 1) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(colors[1]));
        }
    }

    /** Colors of the spinning arc. */
    public MaterialHeader setColorSchemeColors(int... colors) {
        if (colors != null && colors.length > 0) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
        }
        return this;
    }
}
