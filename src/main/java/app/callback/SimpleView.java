/*
 * Minimal view callback with a single onFinished signal, extending BaseView.
 */
package app.callback;

import app.mvp.BaseView;

public interface SimpleView extends BaseView {

    void onFinished();
}
