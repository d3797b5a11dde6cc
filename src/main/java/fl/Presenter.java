package fl;

import android.content.Intent;

import app.mvp.BaseView;

/**
 * Root of every presenter a widget, fragment or activity hands out through getPresenter(). The
 * screen drives it through these lifecycle calls; app.base.BasePresenter builds the request
 * handling on top of it.
 */
public abstract class Presenter {

    public abstract BaseView getView();

    public void onResume() {
    }

    public void onStop() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Cancels the requests still running for this presenter; the screen calls it when it goes
     * away.
     */
    public void cancelAllRequests() {
    }

    /**
     * Called once when the screen that owns the presenter is destroyed.
     */
    public void release() {
        cancelAllRequests();
    }
}
