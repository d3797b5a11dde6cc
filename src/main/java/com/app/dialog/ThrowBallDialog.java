package com.app.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.app.model.protocol.bean.ThrowBallDialogInfo;

import app.callback.DialogView;
import app.presenter.ThrowBallPresenter;

/**
 * The throw-ball invitation: shows the invitation text and sends the answer (accept or reject)
 * for its dialog_id. The dialog stays open until the answer is handled, and closes by itself
 * after close_time seconds when that is set.
 */
public class ThrowBallDialog extends TwoButtonDialog implements DialogView {
    public final ThrowBallDialogInfo info;
    public ThrowBallPresenter presenter;
    public final Runnable autoClose = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public ThrowBallDialog(Context context, ThrowBallDialogInfo info) {
        super(context, info.getTitle(), buildContent(info), "拒绝", "接受");
        this.info = info;
        this.dismissOnClick = false;
        presenter = new ThrowBallPresenter(this);
    }

    private static String buildContent(ThrowBallDialogInfo info) {
        StringBuilder sb = new StringBuilder();
        append(sb, info.getContent());
        append(sb, info.getSub_title());
        append(sb, info.getDescribe());
        return sb.toString();
    }

    private static void append(StringBuilder sb, String line) {
        if (TextUtils.isEmpty(line)) {
            return;
        }
        if (sb.length() > 0) {
            sb.append('\n');
        }
        sb.append(line);
    }

    @Override
    public void show() {
        super.show();
        if (info.getClose_time() > 0) {
            confirmView.removeCallbacks(autoClose);
            confirmView.postDelayed(autoClose, info.getClose_time() * 1000L);
        }
    }

    @Override
    public void onConfirmClick() {
        confirmView.setEnabled(false);
        cancelView.setEnabled(false);
        presenter.handleResponse(info.getDialog_id(), "accept");
    }

    @Override
    public void onCancelClick() {
        confirmView.setEnabled(false);
        cancelView.setEnabled(false);
        presenter.handleResponse(info.getDialog_id(), "reject");
    }

    @Override
    public void onDismiss() {
        dismiss();
    }

    @Override
    public synchronized void dismiss() {
        confirmView.removeCallbacks(autoClose);
        super.dismiss();
    }
}
