/*
 * Routes GeneralDialog events for the chat-tab fragment. Confirm passes the dialog's param and
 * message to the fragment's refreshOnEvent. Dismiss and cancel report this listener and the param
 * to DialogNotifier.
 */
package app.yuanfen.chat;

import c.m.m.yuanfen.YuanFenTabFragmentCMM;

import com.app.dialog.DialogNotifier;
import com.app.dialog.GeneralDialog;

public final class FragmentDialogListener implements GeneralDialog.GeneralDialogListener {
    public final YuanFenTabFragmentCMM fragment;

    public FragmentDialogListener(YuanFenTabFragmentCMM fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm(String param, String msg) {
        this.fragment.refreshOnEvent(param, msg);
    }

    @Override
    public void onDismiss(String param) {
        DialogNotifier.notifyDismiss(this, param);
    }

    @Override
    public void onCancel(String param) {
        DialogNotifier.notifyCancel(this, param);
    }
}
