/*
 * Compact incoming-call card that shows the peer's avatar, title, description and source text,
 * plus reject and answer buttons. bindDialog stores the dialog, picks the peer, and for a call
 * shows the card and starts a countdown. Otherwise it hides the card and shows the dialog body as
 * a toast. A button press or the end of the countdown stops the timer, hides the card and reports
 * to the callback with the reason "reject" or "timeout". Each tick writes the remaining seconds
 * back onto the dialog, so a timer started later resumes from that value.
 */
package com.app.calldialog.view;

import app.api.ApiFactory;
import app.api.ServiceLocator;

import app.base.ImagePresenter;

import app.ui.NormalClickListener;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.calldialog.R;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.User;
import com.app.util.BaseUtil;

public class SmallDialogView extends RelativeLayout {
    public TextView titleView;//标题
    public TextView descriptionView;//说明文字
    public TextView fromTextView;//来源描述
    public TextView timeView;
    public AgoraDialog dialog;
    public User peer;
    public ImageView avatarView;//对方头像
    public ImageView hangUpView;//拒绝
    public ImageView answerView;//接听
    /**
     * Created in initView with the argument -1 and used for the avatar in bindDialog.
     */
    public ImagePresenter imageLoader = null;

    public SmallDialogView(Context context) {
        this(context, null);
    }

    public SmallDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SmallDialogCallback callback = null;


    public interface SmallDialogCallback {
        void onReject(AgoraDialog dialog, String hangupType);

        void onAnswer(AgoraDialog dialog);
    }


    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_small_dialog, this, true);
        imageLoader = new ImagePresenter(-1);
        titleView = view.findViewById(R.id.tv_title);
        descriptionView = view.findViewById(R.id.tv_descriptions);
        timeView = view.findViewById(R.id.tv_time);
        fromTextView = view.findViewById(R.id.from_text);
        avatarView = view.findViewById(R.id.iv_avatar);
        hangUpView = view.findViewById(R.id.iv_hangup);
        answerView = view.findViewById(R.id.iv_call_answer);
        hangUpView.setOnClickListener(clickListener);
        answerView.setOnClickListener(clickListener);
    }

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            int i = view.getId();
            // With no callback set, a press neither stops the timer nor hides the card.
            if (callback == null) {
                return;
            }
            // The timer is stopped before the callback runs, so it cannot fire a "timeout" reject
            // after the user has already chosen.
            cancelTimeout();
            if (i == R.id.iv_hangup) {
                setVisibility(View.GONE);
                callback.onReject(dialog, "reject");
            } else if (i == R.id.iv_call_answer) {
                setVisibility(View.GONE);
                callback.onAnswer(dialog);
            }
        }
    };

    /**
     * Null whenever no countdown exists; cancelTimeout resets it to null, so the next startTimeout
     * builds a fresh timer.
     */
    public CountDownTimer timeoutTimer;

    public void startTimeout() {
        // Needs a bound dialog, since the duration is read from it. An existing timer is cancelled
        // and restarted with its original duration, not with the remaining seconds saved on the
        // dialog.
        if (timeoutTimer == null) {
            int timeout = dialog.getTimeout();
            // A negative timeout becomes 2 seconds. Zero is kept, so the countdown finishes at
            // once. For example, 30 gives a 30000 ms countdown with a tick every 1000 ms.
            if (timeout < 0) {
                timeout = 2;
            }
            timeoutTimer = new CountDownTimer(timeout * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division shows whole seconds: 29500 ms remaining is shown as 29 in
                    // front of the fixed suffix.
                    timeView.setText(millisUntilFinished / 1000 + "s\u540e\u672a\u63a5\u5c06\u81ea\u52a8\u6302\u65ad");
                    // Saving the remaining seconds means a cancel and later restart continues from
                    // there. After 10 seconds of 30, a new timer would get about 20.
                    dialog.setTimeout((int) (millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    // Without a callback, the countdown ends silently: the card stays visible and
                    // the dialog's timeout is not reset.
                    if (callback != null) {
                        callback.onReject(dialog, "timeout");
                        // The timeout is zeroed only after the reject is reported.
                        dialog.setTimeout(0);
                        // hideDialog also nulls the finished timer, so a later bind starts a new
                        // one.
                        hideDialog();
                    }
                }
            };
        } else {
            timeoutTimer.cancel();
        }
        timeoutTimer.start();
    }

    public final void cancelTimeout() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    public void hideDialog() {
        cancelTimeout();
        setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public void setCallBack(SmallDialogCallback callBack) {
        this.callback = callBack;
    }

    public void bindDialog(AgoraDialog dialog) {
        if (dialog == null) {
            // A null dialog only clears the stored reference; the visibility and the timer are
            // left as they are.
            this.dialog=null;
            return;
        }
        this.dialog = dialog;

        AgoraDialog.SmallInfo smallInfo = dialog.getSmall_info();
        // The dialog is stored before this check, so with no small info, or a status of 0, the
        // view keeps its previous state but holds the new dialog.
        if (smallInfo == null||smallInfo.getStatus()==0) {
            return;
        }
        // The peer is the receiver when this side placed the call, and the sender otherwise.
        if (dialog.isICall()) {
            peer = dialog.getReceiver();
        } else {
            peer = dialog.getSender();
        }
        if (peer == null) {
            return;
        }
        // Visibility and the timer are set before the content is filled in. The non-call path
        // returns early, so its views are never updated.
        if (dialog.isCall()) {
            setVisibility(VISIBLE);
            startTimeout();
        } else {
            setVisibility(GONE);
            cancelTimeout();
            ServiceLocator.getInstance().getRouter().showToast(dialog.getBody());
            return;
        }

        // The placeholder is the default avatar chosen by the peer's sex, shown until the URL
        // loads or if it fails.
        imageLoader.loadImageWithPlaceholder(peer.getAvatar_url(), avatarView, BaseUtil.getDefaultAvatar(peer.getSex()));
        if (dialog.isAudio()) {
            answerView.setImageResource(R.mipmap.icon_call_answer_audio);
        } else {
            answerView.setImageResource(R.mipmap.icon_call_answer_video);
        }

        titleView.setText(smallInfo.getTitle());
        descriptionView.setText(smallInfo.getDescriptions());
        fromTextView.setText(smallInfo.getFrom_text());

    }
}
