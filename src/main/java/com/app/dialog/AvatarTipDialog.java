package com.app.dialog;

import android.content.Context;

import app.ui.ConfirmDialogListener;

/**
 * Tells the user the avatar must be a clear photo of themselves; confirm goes on to pick a new
 * one.
 */
public class AvatarTipDialog extends TwoButtonDialog {
    public ConfirmDialogListener callback;

    public AvatarTipDialog(Context context) {
        super(context, "头像提示", "请上传本人清晰的正脸照片作为头像", "取消", "去上传");
    }

    public void setCallback(ConfirmDialogListener callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirmClick() {
        if (callback != null) {
            callback.confirm(this);
        }
    }

    @Override
    public void onCancelClick() {
        if (callback != null) {
            callback.cancel(this);
        }
    }
}
