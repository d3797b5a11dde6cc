/*
 * Shows the other party's profile and the call status at the top of a call dialog. updateView
 * picks the peer from the AgoraDialog and decides whether the whole strip is visible. It then
 * fills in the avatar, nickname, age, ID and noble badge, and switches between the waiting tip and
 * the duration with its close button. Separate setters push the running duration, price, warning,
 * profit tip and recharge prompt. Close and recharge taps go through one click listener, either to
 * the OnCloseListener set with setCallBack or to ApiFactory.
 */
package com.app.calldialog.view;

import app.api.ApiFactory;

import app.base.ImageLoader;

import app.calldialog.video.VideoChatDialog;

import app.ui.NormalClickListener;

import android.content.Context;
import android.os.Vibrator;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletia.shape.AnsenTextView;
import com.app.calldialog.R;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.User;
import com.app.util.BaseUtil;
import com.app.util.HtmlImageGetter;
import com.app.views.MarqueeTextView;

public class TopInfoView extends RelativeLayout {
    /**
     * Set by updateView to the dialog's receiver when isICall is true, and to the sender
     * otherwise.
     */
    public User peerUser;

    public ImageLoader imageLoader = null;

    public ImageView avatarView;
    public TextView nicknameText;
    public AnsenTextView ageView;
    public TextView idText;

    public TextView durationText;
    public TextView callTipView;

    public ImageView nobleIcon;
    public ImageView closeButton;
    public AnsenTextView profitTipView;
    public AnsenTextView priceView;


    public AnsenTextView balanceInsufficientView;

    /**
     * Stored only by showRecharge when it gets a non-null value; a later null argument hides the
     * prompt but leaves this reference in place.
     */
    public Recharge recharge;
    public OnCloseListener callBack = null;

    public MarqueeTextView warningView;
    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initView attaches it.
     */
    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            final int viewId = view.getId();

            // With no callback every tap is ignored, including the recharge tap, even though that
            // branch never uses the callback.
            if (callBack == null) {
                return;
            }
            if (viewId == R.id.iv_dialog_close) {
                callBack.onClose();
            } else if (viewId == R.id.tv_balance_insufficient) {
                // Stays null until showRecharge supplies a value, so a tap before that does
                // nothing.
                if (recharge != null) {
                    ApiFactory.getInstance().showRecharge(recharge);
                }
            }
        }
    };


    public TopInfoView(Context context){
        this(context, null);
    }

    public TopInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public void initView(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);

        View view = null;
        // Either layout must define every ID looked up below; views used without a null check
        // would throw if one were missing.
        if (ApiFactory.getInstance().isAuVersion()) {
            view = inflater.inflate(R.layout.layout_top_info_au, this, true);
        } else {
            view = inflater.inflate(R.layout.layout_top_info, this, true);
        }

        imageLoader = new ImageLoader(-1);

        RelativeLayout userLayout = view.findViewById(R.id.rl_user);

        avatarView = view.findViewById(R.id.iv_avatar);
        nicknameText = view.findViewById(R.id.tv_nickname);
        ageView = view.findViewById(R.id.tv_age);
        idText = view.findViewById(R.id.tv_id);
        durationText = view.findViewById(R.id.tv_duration);
        callTipView = view.findViewById(R.id.tv_call_tip);
        nobleIcon = view.findViewById(R.id.iv_noble);
        closeButton = view.findViewById(R.id.iv_dialog_close);
        profitTipView = view.findViewById(R.id.tv_profit_tip);
        priceView = view.findViewById(R.id.tv_price);
        // Starts at zero; setDuration later replaces the whole text with the same prefix plus the
        // service's label.
        durationText.setText("通话时长：00:00");

        balanceInsufficientView = view.findViewById(R.id.tv_balance_insufficient);
        warningView = view.findViewById(R.id.tv_warning_tip);
        AnsenTextView tvCallFreeRemind = view.findViewById(R.id.tv_call_free_remind);

        balanceInsufficientView.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
    }

    /**
     * Shows HTML text once: while the banner is visible, later texts are dropped, and an empty or
     * null text leaves it unchanged, so nothing here ever hides it.
     */
    public void showWarningTip(String text) {
        if (warningView == null) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            if (warningView.getVisibility() == VISIBLE) {
                return;
            }
            warningView.setText(Html.fromHtml(text));
            warningView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty or null price hides the view as well as clearing its text.
     */
    public void setPrice(String price) {
        if (priceView != null) {
            priceView.setText(price);
            priceView.setVisibility(!TextUtils.isEmpty(price) ? VISIBLE : GONE);
        }
    }

    /**
     * Returns without touching any child view when the dialog or the peer is null, or when the
     * strip ends up hidden.
     */
    public void updateView(AgoraDialog agoraDialog) {
        if (agoraDialog == null) {
            return;
        }

        if (agoraDialog.isICall()) {
            peerUser = agoraDialog.getReceiver();
        } else {
            peerUser = agoraDialog.getSender();
        }
        if (peerUser == null) {
            return;
        }
        // An accepted call always shows the strip and vibrates for 300 ms when fr is "fast". An
        // unaccepted one shows it only for a "fast" call with isICall, or for the four listed fr
        // values with isCall. For example, fr "single" with isCall false becomes GONE and returns.
        if (agoraDialog.isAccept()) {
            this.setVisibility(VISIBLE);
            if (TextUtils.equals(agoraDialog.getFr(), "fast")) {
                vibrate2(300,getContext());
            }
        }else if (TextUtils.equals(agoraDialog.getFr(), "fast") && agoraDialog.isICall()) {
            this.setVisibility(VISIBLE);
        } else if ((TextUtils.equals(agoraDialog.getFr(), "throw_ball") ||
                TextUtils.equals(agoraDialog.getFr(), "single") ||
                TextUtils.equals(agoraDialog.getFr(), "opposite") ||
                TextUtils.equals(agoraDialog.getFr(), "video_dating")) && agoraDialog.isCall()) {
            this.setVisibility(VISIBLE);
        } else {
            this.setVisibility(GONE);
            return;
        }

        // The label comes from the static call service shared through VideoChatDialog, so a redraw
        // keeps the running time instead of falling back to 00:00.
        if (VideoChatDialog.sCallService != null && !TextUtils.isEmpty(VideoChatDialog.sCallService.getCallLabel())) {
            setDuration(VideoChatDialog.sCallService.getCallLabel());
        }

        imageLoader.loadImageWithPlaceholder(peerUser.getAvatar_url(), avatarView, BaseUtil.getDefaultAvatar(peerUser.getSex()));
        nicknameText.setText(peerUser.getNickname());
        // Concatenating with an empty string turns the age into text before it is set.
        ageView.setText(peerUser.getAge() + "");
        ageView.setSelected(peerUser.isMan(), true);
        if(null != idText){
            idText.setText("ID:"+peerUser.getId());
        }
        // The badge image loads only when a URL exists, but its visibility follows isNoble alone,
        // so a noble user without a URL shows the view with whatever image it already holds.
        if (!TextUtils.isEmpty(peerUser.getNoble_icon_url())) {
            imageLoader.loadImageSimple(peerUser.getNoble_icon_url(), nobleIcon);
        }
        nobleIcon.setVisibility(peerUser.isNoble() ? View.VISIBLE : View.GONE);

        // The first matching case wins. Accepted shows duration and close. isCall with isICall
        // shows the waiting tip; for "opposite" it shows a connecting text when a reverse user
        // exists and otherwise an audio or video invite. An empty ID with isICall also waits, and
        // isCall without isICall shows the invite. If no case matches, these three views keep
        // their earlier visibility.
        if (agoraDialog.isAccept()) {
            callTipView.setVisibility(GONE);
            durationText.setVisibility(VISIBLE);
            closeButton.setVisibility(VISIBLE);
        } else if (agoraDialog.isCall() && agoraDialog.isICall()) {
            callTipView.setVisibility(VISIBLE);
            durationText.setVisibility(GONE);
            closeButton.setVisibility(GONE);
            if (TextUtils.equals("opposite", agoraDialog.getFr())) {
                if (agoraDialog.hasReverseUser()) {
                    callTipView.setText("正在建立连接中...");
                } else {
                    callTipView.setText(agoraDialog.isAudio() ? getLocalizedString(R.string.invite_u_to_audio) :
                            getLocalizedString(R.string.invite_u_to_video));
                }
            } else {
                callTipView.setText("正在等待对方接受邀请...");
            }
        } else if (TextUtils.isEmpty(agoraDialog.getId()) && agoraDialog.isICall()) {
            callTipView.setVisibility(VISIBLE);
            durationText.setVisibility(GONE);
            closeButton.setVisibility(GONE);
            callTipView.setText("正在等待对方接受邀请...");
        } else if (agoraDialog.isCall() && !agoraDialog.isICall()) {
            callTipView.setVisibility(VISIBLE);
            durationText.setVisibility(GONE);
            closeButton.setVisibility(GONE);
            callTipView.setText(agoraDialog.isAudio() ? getLocalizedString(R.string.invite_u_to_audio) :
                    getLocalizedString(R.string.invite_u_to_video));
        }
        showWarningTip(agoraDialog.getSystem_tip());
        showProfitTip(agoraDialog.getRemind());
    }

    /**
     * The HTML is parsed inside a post to the view's message queue, so the text is set after this
     * method returns while the view becomes visible at once; HtmlImageGetter is bound to the same
     * view for inline images.
     */
    public void showProfitTip(String tip) {
        if (profitTipView == null) {
            return;
        }
        if (!TextUtils.isEmpty(tip)) {
            profitTipView.post(new Runnable() {
                @Override
                public void run() {
                    profitTipView.setText(Html.fromHtml(tip, new HtmlImageGetter(profitTipView), null));
                }
            });
            profitTipView.setVisibility(VISIBLE);
        } else {
            profitTipView.setVisibility(GONE);
        }
    }

    public final String getLocalizedString(int res) {
        return getContext().getString(res);
    }

    /**
     * A null recharge makes the prompt INVISIBLE, which keeps its layout space, rather than GONE.
     */
    public void showRecharge(Recharge rechare) {
        if (balanceInsufficientView == null) {
            return;
        }
        if (rechare != null) {
            this.recharge = rechare;
            balanceInsufficientView.setText(Html.fromHtml(recharge.getContent()));
            balanceInsufficientView.setVisibility(VISIBLE);
        } else {
            balanceInsufficientView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Asks the system Vibrator service for a single pulse lasting the given number of
     * milliseconds.
     */
    public void vibrate2(int milliseconds, Context context) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // When the view leaves the window, the marquee is set unfocused and its ellipsis moved to
        // the start.
        if (warningView != null) {
            warningView.setFocused(false);
            warningView.setEllipsize(TextUtils.TruncateAt.START);
        }
    }

    public void setCallBack(OnCloseListener callBack) {
        this.callBack = callBack;
    }

    public interface OnCloseListener {

        void onClose();
    }

    /**
     * Only adds the prefix; the caller passes an already formatted time label.
     */
    public void setDuration(String durationStr) {
        if (durationText != null) {
            durationText.setText("通话时长：" + durationStr);
        }
    }
}
