package com.app.dialog;

import android.content.Context;

/**
 * Confirms deleting the user's cover video.
 */
public class CoverVideoDialog extends TwoButtonDialog {

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public ConfirmListener confirmListener;

    public CoverVideoDialog(Context context) {
        super(context, "", "确定删除视频封面吗？", "取消", "删除");
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onConfirmClick() {
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }

    @Override
    public void onCancelClick() {
        if (confirmListener != null) {
            confirmListener.onCancel();
        }
    }
}
