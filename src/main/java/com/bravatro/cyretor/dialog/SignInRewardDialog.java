package com.bravatro.cyretor.dialog;

import android.content.Context;

import com.app.model.protocol.bean.SignIn;

import app.ui.dialog.SignInSucceedDialog;

/**
 * The reward shown after signing in; the owner hears when it closes.
 */
public class SignInRewardDialog extends SignInSucceedDialog {

    public interface CloseListener {
        void close();
    }

    private CloseListener closeListener;

    public SignInRewardDialog(Context context, SignIn signIn) {
        super(context, signIn, null);
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public synchronized void dismiss() {
        super.dismiss();
        if (closeListener != null) {
            CloseListener listener = closeListener;
            closeListener = null;
            listener.close();
        }
    }
}
