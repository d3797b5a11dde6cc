package com.app.dialog;

import android.content.Context;

/**
 * Asks the user who is leaving a fee page whether to stay: the page's own message, "离开"
 * (leave) and "留下" (stay). Both buttons close the dialog; the callback hears which one.
 */
public class FeeStayDialog extends TwoButtonDialog {

    public interface DialogCallback {
        /** The user stays on the page. */
        void onConfirm();

        /** The user leaves the page. */
        void onCancel();
    }

    public DialogCallback callback;

    public FeeStayDialog(Context context) {
        super(context, "", "", "离开", "留下");
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    @Override
    public void onConfirmClick() {
        if (callback != null) {
            callback.onConfirm();
        }
    }

    @Override
    public void onCancelClick() {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
