/*
 * Compound view holding a hang-up button and an answer button for a call dialog. bindDialog
 * chooses the answer icon from audio or video mode and sets each button's visibility from the call
 * state, the caller side and the "fr" marker. Clicks from both buttons go through one listener,
 * which forwards them to the registered callback. hideAnswer and isAnswerShowing let callers hide
 * the answer button and check it after binding.
 */
package com.app.calldialog.view;

import app.ui.NormalClickListener;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.calldialog.R;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.svga.SVGAImageView;

public class CallAnswerView extends RelativeLayout {

    public ImageView hangUpView;//挂断
    public SVGAImageView answerView;//接听

    public CallAnswerView(Context context){
        this(context,null);
    }

    public CallAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * While this is null, clicks on either button are ignored.
     */
    public CallAnswerCallback callback = null;

    public interface CallAnswerCallback {
        void onHangUpClick();

        void onAnswerClick();
    }

    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_call_answer, this, true);
        hangUpView = view.findViewById(R.id.iv_hang_up);
        answerView = view.findViewById(R.id.svga_answer);
        hangUpView.setOnClickListener(clickListener);
        answerView.setOnClickListener(clickListener);
    }

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            int i = view.getId();
            // The callback is checked before the id, so with no callback set neither button does
            // anything.
            if (callback == null) {
                return;
            }
            if (i == R.id.iv_hang_up) {
                callback.onHangUpClick();
            } else if (i == R.id.svga_answer) {
                callback.onAnswerClick();
            }
        }
    };

    public void bindDialog(AgoraDialog dialog) {
        if (dialog == null) {
            return;
        }
        // Only the icon changes here; visibility is decided by the state checks below.
        if (dialog.isAudio()) {
            answerView.setImageResource(R.mipmap.icon_call_answer_audio);
        } else {
            answerView.setImageResource(R.mipmap.icon_call_answer_video);
        }
        if (dialog.isCall()) {
            // Both buttons are shown for an incoming call (not isICall), and also for an outgoing
            // call whose "fr" is "opposite".
            if (!dialog.isICall() || TextUtils.equals(dialog.getFr(), "opposite")) {
                hangUpView.setVisibility(VISIBLE);
                answerView.setVisibility(VISIBLE);
            } else if (dialog.isICall()) {
                hangUpView.setVisibility(VISIBLE);
                answerView.setVisibility(GONE);
            }
        } else {
            // When the dialog is not a call, hang-up stays visible only if the dialog id is empty
            // and this side is the caller; otherwise both buttons are hidden.
            if (TextUtils.isEmpty(dialog.getId()) && dialog.isICall()) {
                hangUpView.setVisibility(VISIBLE);
                answerView.setVisibility(GONE);
            } else {
                hangUpView.setVisibility(GONE);
                answerView.setVisibility(GONE);
            }
        }
    }

    public boolean isAnswerShowing() {
        if (answerView == null) {
            return false;
        }
        // Only VISIBLE counts as showing; INVISIBLE and GONE both return false.
        return answerView.getVisibility() == VISIBLE;
    }

    public void setCallBack(CallAnswerCallback callBack) {
        this.callback = callBack;
    }

    /**
     * Only the answer button is hidden; a later bindDialog can show it again.
     */
    public void hideAnswer() {
        if (answerView != null) {
            answerView.setVisibility(View.GONE);
        }
    }
}
