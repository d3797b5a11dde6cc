/*
 * Runs after a successful download and asks the callback's controller to show the update prompt,
 * with an UpgradeCancelCallback handling ignore.
 */
package app.update;

import app.ui.ConfirmDialogListener;

class ShowTipRunnable implements Runnable {
    private final DownloadCallback callback;

    ShowTipRunnable(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ConfirmDialogListener cancelCallback = new UpgradeCancelCallback(this);
        callback.controller.showUpdateDialog(callback.bridge, callback.update, cancelCallback);
    }
}
