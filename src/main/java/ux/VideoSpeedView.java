package ux;

import app.mvp.BaseView;

public interface VideoSpeedView extends BaseView {

    /** The speed dating texts came back: show them while waiting for a match. */
    void showSpeedDating();

    void hideLoading();

    /** Speed dating ended: the page closes. */
    void close();
}
