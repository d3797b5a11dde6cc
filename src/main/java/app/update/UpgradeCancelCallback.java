/*
 * Update prompt listener whose cancel, fired by the ignore button, sends the "upgrade" legacy
 * request; confirm does nothing.
 */
package app.update;

import android.app.Dialog;

import app.api.ServiceLocator;
import app.ui.ConfirmDialogListener;

class UpgradeCancelCallback extends ConfirmDialogListener {
    @Override
    public void cancel(Dialog dialog) {
        ServiceLocator.getInstance().requestLegacy("upgrade", 0, null);
    }

    @Override
    public void confirm(Dialog dialog) {
    }

    UpgradeCancelCallback(ShowTipRunnable showTipRunnable) {
    }
}
