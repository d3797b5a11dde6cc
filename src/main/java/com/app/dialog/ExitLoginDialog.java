package com.app.dialog;

import android.app.Dialog;
import android.content.Context;

import app.ui.ConfirmDialogListener;

/**
 * Asks whether the user really wants to log out; the listener runs only on confirm.
 */
public class ExitLoginDialog extends ConfirmDialog {

    public interface Listener {
        void onConfirm();
    }

    public Listener listener;

    public ExitLoginDialog(Context context) {
        super(context, "确定退出登录吗？", true);
        setConfirmListener(new ConfirmDialogListener() {
            @Override
            public void confirm(Dialog dialog) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
