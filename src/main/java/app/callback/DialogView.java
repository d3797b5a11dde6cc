/*
 * View callback notified when a dialog is dismissed, extending BaseView.
 */
package app.callback;

import app.mvp.BaseView;

public interface DialogView extends BaseView {

    void onDismiss();
}
