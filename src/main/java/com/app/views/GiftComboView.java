/*
 * Combo button for sending a gift again and again during a countdown. bindGift sets the
 * presenter's room, receiver, chat type and source tag, shows the gift count and its SVGA
 * animation or image, and starts a progress ring running from initialProgress down to zero over
 * the gift's continued time. Each tap on the root view sends the gift again through GiftPresenter,
 * restarts the ring and plays a bounce and a pulse. When the ring reaches zero, clearAnimation
 * hides the view and reports onComboEnd. As the presenter's GiftView2, it receives send results,
 * updates the user's diamond amount and forwards sent gifts to the callback.
 */
package com.app.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.base.GiftPresenter;
import app.base.ImageLoader;
import app.mvp.GiftView2;
import app.mvp.GiftViewHelper;
import app.mvp.ViewHelper;

import com.app.activity.BaseActivity;
import com.app.base.R;
import com.app.model.CustomerCallback;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserItem;
import com.app.svga.SVGAImageView;
import com.app.widget.MagicTextView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import kotlin.Unit;

public class GiftComboView extends LinearLayout implements GiftView2 {

    public View contentView;
    public CircularProgressBar progressBar;
    public MagicTextView numText;
    public ImageLoader imageLoader;
    public View rootView;
    public SVGAImageView giftSvgaView;
    public ObjectAnimator comboAnimator;
    public String from;
    public String batchType;
    public GiftPresenter giftSender;
    public Gift gift;
    /**
     * May stay null; every use is guarded, so a missing callback only drops notifications.
     */
    public ComboCallback callback = null;
    /**
     * Countdown length in milliseconds, used whenever the gift's continued time is 0 or less.
     */
    public long defaultDuration = 5 * 1000L;
    /**
     * Start value of the progress ring for each countdown; the ring animates from here down to 0.
     */
    public float initialProgress = 5f;
    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps before any gift is bound, or after a null bind, do nothing.
            if (v.getId() == R.id.rootview && gift != null) {
                // Bag gifts are always sent one at a time through sendRoomGift; purchased gifts
                // use the gift's own count, or 1 when it is 0.
                if (gift.isBag()) {
                    if ("groupchat_batch".equals(batchType) || "familychat_batch".equals(batchType)) {
                        // Receiver id 0 means no single receiver: the target then comes from the
                        // source tag, or "all" when the tag is empty and isFullLantaRen is false.
                        if (giftSender.getReceiverId() == 0) {
                            if (giftSender.isFullLantaRen()) {
                                giftSender.sendRoomGift(gift, 1, giftSender.getSourceTag(), "");
                            } else {
                                if (TextUtils.isEmpty(giftSender.getSourceTag())) {
                                    giftSender.sendRoomGift(gift, 1, "", "all");
                                } else {
                                    giftSender.sendRoomGift(gift, 1, giftSender.getSourceTag(), "");
                                }
                            }
                        } else {
                            //指定人送礼物
                            giftSender.sendRoomGift(gift,1,String.valueOf(giftSender.getReceiverId()),"");
                        }
                    } else {
                        // Outside group or family batch mode, the bag gift goes to the receiver
                        // id, passed as a string.
                        giftSender.sendRoomGift(gift, 1, String.valueOf(giftSender.getReceiverId()), "");
                    }
                } else {
                    if ("groupchat_batch".equals(batchType) || "familychat_batch".equals(batchType)) {
                        if (giftSender.getReceiverId() == 0) {
                            if (giftSender.isFullLantaRen()) {
                                giftSender.sendGiftToSelected("", giftSender.getSourceTag(), gift, gift.getNum() != 0 ? gift.getNum() : 1);
                            } else if (TextUtils.isEmpty(giftSender.getSourceTag())) {
                                giftSender.sendGiftToSelected("all", "", gift, gift.getNum() != 0 ? gift.getNum() : 1);
                            } else {
                                giftSender.sendGiftToSelected("", giftSender.getSourceTag(), gift, gift.getNum() != 0 ? gift.getNum() : 1);
                            }
                        } else {
                            //指定人送礼物
                            giftSender.sendGift(gift, from, gift.getNum() != 0 ? gift.getNum() : 1);
                        }
                    } else {
                        giftSender.sendGift(gift, from, gift.getNum() != 0 ? gift.getNum() : 1);
                    }
                }
                // Resetting to the start value before animating to 0 restarts the countdown;
                // continued time is in seconds, so 3 gives 3000 ms and 0 falls back to 5000 ms.
                progressBar.setProgress(initialProgress);
                progressBar.setProgressWithAnimation(0, gift.getContinued_time() > 0 ? gift.getContinued_time() * 1000 : defaultDuration);
                playBounceAnimation(numText);
                playPulseAnimation(rootView);
            }
        }
    };

    @Override
    public void onUserSelected(UserItem userItem) {
        // Nothing happens when there is no current user or the user has no diamond info.
        User user = giftSender.getCurrentUser();
        if (user != null && user.getDiamond_info() != null) {
            user.getDiamond_info().setAmount(userItem.getAmount());
        }
    }

    public void setCallback(ComboCallback callback) {
        this.callback = callback;
    }

    public void bindGiftBatch(Gift gift, String tag, String chatType, int receiverId, String batchType) {
        // An empty source tag is passed, so receiver-0 taps in batch mode target "all" unless
        // isFullLantaRen holds.
        bindGift(gift, tag, chatType, receiverId, "", batchType);
    }

    public void bindGiftSimple(Gift gift, String tag, String chatType, int receiverId) {
        // An empty batch type makes every tap go straight to the receiver id.
        bindGiftBatch(gift, tag, chatType, receiverId, "");
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void bindGift(Gift gift, String tag, String chatType, int receiverId, String sourceTag, String batchType) {
        // The gift is stored before the null check, so binding null clears the old gift and
        // disables taps while leaving visibility as it was.
        this.gift = gift;
        if (gift == null) {
            return;
        }
        if (gift.isDesignation()) {
            // Designation gifts hide the combo and leave the presenter's previous routing state in
            // place.
            setVisibility(View.GONE);
            return;
        }
        this.batchType = batchType;
        // Tap routing reads these presenter values later, so they must be set before the view is
        // shown.
        giftSender.setReceiverId(receiverId);
        giftSender.setRoomId(tag);
        giftSender.setChatType(chatType);
        giftSender.setSourceTag(sourceTag);
        if (gift.isBag()) {
            // Bag gifts always show x1, matching the single unit each tap sends.
            numText.setText(String.format("x%d",1));
        } else {
            numText.setText(String.format("x%d", gift.getNum() != 0 ? gift.getNum() : 1));
        }
        if (!TextUtils.isEmpty(gift.getAnimation_url())) {
            giftSvgaView.playUrl(gift.getAnimation_url(), new CustomerCallback() {
                @Override
                public void customerCallback(int num) {
                    // A result of -1 from the SVGA load falls back to the static image; any other
                    // value shows the animation view.
                    if(num==-1){
                        imageLoader.loadImageSimple(gift.getImage_url(),giftSvgaView);
                    }else {
                        giftSvgaView.setVisibility(VISIBLE);
                    }
                }
            });
        } else {
            imageLoader.loadImageSimple(gift.getImage_url(), giftSvgaView);
        }
        progressBar.setProgress(initialProgress);
        progressBar.setProgressWithAnimation(0,gift.getContinued_time() > 0 ? gift.getContinued_time() * 1000 : defaultDuration);
        // When the ring reaches 0, onProgressChanged ends the combo through clearAnimation.
        progressBar.setOnProgressChangeListener(this::onProgressChanged);
        setVisibility(View.VISIBLE);
    }

    private Unit onProgressChanged(Float aFloat) {
        // The Float is unboxed for the compare, so only an exact 0, the end of the countdown,
        // triggers it; Unit is returned for the Kotlin listener type.
        if (aFloat == 0) {
            clearAnimation();
        }
        return Unit.INSTANCE;
    }

    public GiftComboView(Context context) {
        super(context);
        initView(context);
    }

    public GiftComboView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public void hideProgress() {
        // Forwarded only when the current activity is a BaseActivity; otherwise the call is
        // dropped.
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideProgress();
        }
    }

    @Override
    public void netUnable() {
        ViewHelper.dismissDialogs(this);
    }

    @Override
    public void netUnablePrompt() {
        ViewHelper.showEmpty(this);
    }

    @Override
    public void onGiftCount(int num) {

    }

    @Override
    public void onGiftSent(Gift gift) {
        // A null result neither changes the balance nor notifies the callback.
        if (gift == null) {
            return;
        }
        User user = giftSender.getCurrentUser();
        if (user != null && user.getDiamond_info() != null) {
            // Like onUserSelected, this checks for diamond info first.
            user.getDiamond_info().setAmount(gift.getDiamond_amount());
        }
        if (callback != null) {
            callback.onGiftSent(gift);
        }
    }

    @Override
    public void requestDataFail(String error) {
        ViewHelper.showMessage(this, error);
    }

    @Override
    public void requestDataFinish() {
        ViewHelper.showContent(this);
    }

    @Override
    public void setLoading(boolean isLoading) {

    }

    @Override
    public void setRefreshing(boolean refreshing) {
        GiftViewHelper.toggleGiftView(this, refreshing);
    }

    @Override
    public void showProgress() {
        ViewHelper.hideAll(this);
    }

    @Override
    public void showProgress(int credit, boolean event, boolean order) {
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgress(credit, event, order);
        }
    }

    @Override
    public void showToast(int error) {
        ViewHelper.showCount(this, error);
    }

    @Override
    public void showToast(String error) {
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).showToast(error);
        }
    }

    @Override
    public void startRequestData() {
        ViewHelper.showRetry(this);
    }

    public void initView(Context context) {
        contentView = LayoutInflater.from(RuntimeData.getInstance().getContext()).inflate(R.layout.layout_gift_combo_view, this, true);
        // The presenter gets this view as its GiftView2, so its results come back through the
        // methods above.
        giftSender = new GiftPresenter(this);
        imageLoader = new ImageLoader(-1);
        progressBar = findViewById(R.id.progressBar);
        numText = findViewById(R.id.mtv_gift_num);
        giftSvgaView = findViewById(R.id.iv_gift);
        rootView = findViewById(R.id.rootview);
        // Only the root view is clickable; the listener checks the id again before acting.
        rootView.setOnClickListener(clickListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clearAnimation also hides the view, stops the SVGA and fires onComboEnd, so detaching
        // ends a running combo.
        clearAnimation();
        if (giftSender != null) {
            giftSender.release();
        }
        try {
            if (comboAnimator != null)
                comboAnimator.cancel();
        } catch (Exception e) {
        }
        if (numText != null)
            numText.setAnimation(null);
        // The inflated children are removed, so the fields still point to views no longer in this
        // layout.
        removeAllViews();
    }

    @Override
    public void clearAnimation() {
        if (numText != null) {
            numText.clearAnimation();
            numText.setAnimation(null);
        }
        if (rootView != null) {
            rootView.clearAnimation();
            rootView.setAnimation(null);
        }
        setVisibility(View.GONE);
        if (giftSvgaView != null) {
            giftSvgaView.stopAnimation(true);
        }
        if (callback != null) {
            callback.onComboEnd();
        }
    }

    public void playBounceAnimation(View view) {
        // Pivot at the bottom-left corner, so the text shrinks toward that corner.
        view.setPivotX(0);
        view.setPivotY(view.getMeasuredHeight());
        // From 1.3 to 1.0 in 180 ms; the overshoot interpolator dips below 1.0 before settling.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.3f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.3f, 1.0f);
        AnimatorSet bouncer = new AnimatorSet();
        bouncer.setDuration(180);
        bouncer.setInterpolator(new OvershootInterpolator());
        bouncer.playTogether(scaleX, scaleY);
        bouncer.start();
        // Adding the listener after start still catches the end, since the animation ends on a
        // later frame.
        scaleY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (view != null && gift != null) {
                    // Same count rule as bindGift; the cast means this method expects a
                    // MagicTextView.
                    int num = gift.isBag() ? 1 : (gift.getNum() != 0 ? gift.getNum() : 1);
                    ((MagicTextView) view).setText("x" + num);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    public void playPulseAnimation(View view) {
        // The 13 values are spread evenly over 200 ms, about 17 ms apart: alpha and scale drop to
        // 0.8 in the first step, hold for one step, then climb back to 1.0 by 0.02.
        comboAnimator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.8f, 0.8f, 0.82f, 0.84f, 0.86f, 0.88f, 0.9f, 0.92f, 0.94f, 0.96f, 0.98f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.8f, 0.8f, 0.82f, 0.84f, 0.86f, 0.88f, 0.9f, 0.92f, 0.94f, 0.96f, 0.98f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.8f, 0.8f, 0.82f, 0.84f, 0.86f, 0.88f, 0.9f, 0.92f, 0.94f, 0.96f, 0.98f, 1.0f)
        ).setDuration(200);
        // Each tap replaces comboAnimator without cancelling the previous one; only the latest is
        // cancelled on detach.
        comboAnimator.start();
    }

    /**
     * onGiftSent follows a send reported by the presenter; onComboEnd follows every clearAnimation
     * call.
     */
    public interface ComboCallback {
        void onGiftSent(Gift gift);

        void onComboEnd();
    }
}
