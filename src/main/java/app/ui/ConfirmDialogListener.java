/*
 * Callback for a dialog's buttons: confirm must be implemented, while cancel does nothing unless
 * overridden.
 */
package app.ui;

import android.app.Dialog;

public abstract class ConfirmDialogListener {
	public abstract void confirm(Dialog dialog);
	public void cancel(Dialog dialog){}
}
