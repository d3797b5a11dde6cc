package com.bravatro.kiwi.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.app.dialog.BaseDialog;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.bean.QuickReply;
import com.bravatro.kiwi.R;

/**
 * Edits the remark of a quick reply (or of a chat message). The server's tip and length limits
 * are set before show; confirm hands the trimmed text with the reply or message back, once it is
 * within the limits.
 */
public class RemarkDialog extends BaseDialog {

    public interface OnRemarkListener {
        void onRemark(String remark, ChatMsgDM msg, QuickReply reply);
    }

    private final OnRemarkListener listener;
    private EditText inputView;
    private TextView tipView;
    private int maxLength = 0;
    private int minLength = 0;
    private QuickReply reply;
    private ChatMsgDM message;

    public RemarkDialog(Context context, OnRemarkListener listener) {
        super(context, R.style.base_dialog);
        this.listener = listener;
        setContentView(R.layout.dialog_remark);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        setCanceledOnTouchOutside(true);

        inputView = findViewById(R.id.et_remark);
        tipView = findViewById(R.id.tv_tip);
        View confirmView = findViewById(R.id.tv_confirm);
        if (confirmView != null) {
            confirmView.setOnClickListener(clickListener);
        }
        View cancelView = findViewById(R.id.tv_cancel);
        if (cancelView != null) {
            cancelView.setOnClickListener(clickListener);
        }
    }

    /**
     * The hint shown above the field and the accepted length; 0 means no limit.
     */
    public void setRemarkLimits(String tip, int maxLength, int minLength) {
        this.maxLength = maxLength;
        this.minLength = minLength;
        if (tipView != null) {
            tipView.setText(tip == null ? "" : tip);
        }
        if (inputView != null) {
            inputView.setFilters(maxLength > 0
                    ? new InputFilter[]{new InputFilter.LengthFilter(maxLength)}
                    : new InputFilter[0]);
        }
    }

    public void setRemark(String remark) {
        if (inputView == null) {
            return;
        }
        String text = remark == null ? "" : remark;
        if (maxLength > 0 && text.length() > maxLength) {
            text = text.substring(0, maxLength);
        }
        inputView.setText(text);
        inputView.setSelection(text.length());
    }

    public void setReply(QuickReply reply) {
        this.reply = reply;
    }

    public void setMessage(ChatMsgDM message) {
        this.message = message;
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_cancel) {
                dismiss();
                return;
            }
            String text = inputView == null || inputView.getText() == null
                    ? "" : inputView.getText().toString().trim();
            if (minLength > 0 && text.length() < minLength) {
                showToast(TextUtils.isEmpty(tipView == null ? null : tipView.getText())
                        ? "" : tipView.getText().toString());
                return;
            }
            dismiss();
            if (listener != null) {
                listener.onRemark(text, message, reply);
            }
        }
    };
}
