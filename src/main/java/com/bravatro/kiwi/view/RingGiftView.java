/*
 * Shows queued gift images one at a time with a ring animation and optional sounds. enqueueGift
 * appends a URL to pendingGifts and calls playNext, which loads the next bitmap without cache,
 * shows it and runs a start animation. When the start animation finishes, an end animation runs
 * under hideAnimationListener. Its end clears the image's animation and, 200 ms later, plays the
 * next gift, or removes this view from its parent once the queue is empty and nothing is loading.
 * The loading flag and the image's current animation together mark a gift in progress, and
 * isReceiver picks the receiver variants of both animations.
 */
package com.bravatro.kiwi.view;

import app.audio.MediaPlayerManager;
import app.base.ImagePresenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.model.BaseRuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;
import com.bravatro.kiwi.R;

import java.util.LinkedList;

public class RingGiftView extends FrameLayout{

    public ImageView giftImage;

    /**
     * First-in first-out queue of gift image URLs not yet shown; offer adds at the tail and poll
     * in playNext takes from the head.
     */
    public LinkedList<String> pendingGifts = new LinkedList<>();

    /**
     * True from the start of a bitmap load until its callback runs, including when the bitmap
     * comes back null.
     */
    private boolean loading = false;

    public ImagePresenter imageLoader;

    //是否是接收者
    public boolean isReceiver = false;

    public RingGiftView(Context context) {
        this(context, null);
    }

    public RingGiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
    public final void initViews() {
        imageLoader = new ImagePresenter();
        // Inflates layout_ring_gift with this view as the attached parent, so the returned view is
        // this view and iv_ring is found inside it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_ring_gift, this, true);
        giftImage = view.findViewById(R.id.iv_ring);
    }

    public void setSound(boolean sound) {
    }

    //添加礼物
    public void enqueueGift(String url) {
        // If idle, the gift starts at once; if a gift is already running, the URL waits until the
        // hide listener reaches it.
        pendingGifts.offer(url);
        playNext();
    }

    public final void removeFromParent() {
        ViewParent parent = this.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    /**
     * Runs for the closing animation: plays the after sound if the user has notify sound on, and
     * on end hides the image and 200 ms later plays the next queued gift or removes this view.
     */
    public Animation.AnimationListener hideAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            // The sound plays only for a logged-in user whose notify sound status equals 1; a null
            // user plays nothing.
            User user = BaseRuntimeData.getInstance().getUser();
            if (user != null) {
                if(user.getNotify_sound_status()==1) {
                    MediaPlayerManager.getInstance().startPlayback("accost_after.mp3", false, 1);
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            Log.i("trace", "重新开始");
            // Clearing the animation is required because playNext starts a new gift only when
            // giftImage has no animation; without this the queue would stall.
            giftImage.setAnimation(null);
            giftImage.setVisibility(INVISIBLE);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Example: with two URLs queued, the first gift ends while one URL remains, so
                    // playNext shows it; when that one ends the queue is empty and nothing is
                    // loading, so the view removes itself.
                    if (pendingGifts.isEmpty() && !loading) {
                        removeSelf(RingGiftView.this);
                    } else {
                        playNext();
                    }
                }
            }, 200);
        }
    };

    public void setReceiver(boolean receiver) {
        isReceiver = receiver;
    }

    public final void playNext() {

        Log.i("trace", "动画结束"+giftImage.getAnimation());

        // No bitmap loading and a null animation on giftImage means nothing is playing; this
        // guards against overlapping gifts.
        if (!loading && giftImage.getAnimation() == null && pendingGifts.size() > 0) {
            // poll removes the URL before loading, so a gift is not shown twice even if playNext
            // runs again during the load.
            final String url = pendingGifts.poll();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            User user = BaseRuntimeData.getInstance().getUser();
            if (user != null) {
                if(user.getNotify_sound_status()==1) {//开启提示音
                    MediaPlayerManager.getInstance().startPlayback("accost_before.mp3", false, 1);
                }
            }
            // Set before the async load so any playNext call in between sees a gift in progress
            // and returns.
            loading = true;
            imageLoader.loadBitmapNoCache(url, new RequestDataCallback<Bitmap>() {
                @Override
                public void dataCallback(Bitmap object) {
                    // Reset before the null check, so a failed load does not leave the flag set.
                    loading = false;
                    MLog.i("trace"," 获取bitmap:"+object);
                    if(object==null){
                        return;
                    }
                    giftImage.setImageBitmap(object);
                    // Made visible again because the hide listener left the image INVISIBLE after
                    // the previous gift.
                    giftImage.setVisibility(VISIBLE);

                    int animId = R.anim.ring_anim_start;
                    if(isReceiverOf(RingGiftView.this)){
                        animId = R.anim.ring_receiver_anim_start;
                    }
                    //开始动画
                    Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(RingGiftView.this.getContext(), animId);
                    // A repeat count of 1 runs the animation once more after the first pass before
                    // onAnimationEnd fires.
                    hyperspaceJumpAnimation.setRepeatCount(1);
                    hyperspaceJumpAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                        @Override
                        public void onAnimationEnd(Animation animation) {

                            int anim = R.anim.ring_anim_end;
                            if(isReceiverOf(RingGiftView.this)){
                                anim = R.anim.ring_receiver_anim_end;
                            }
                            Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(RingGiftView.this.getContext(),
                                    anim);
                            // Chaining the end animation from the start animation's end keeps the
                            // phases in order: start, end, then the hide listener's cleanup and
                            // the next gift.
                            hyperspaceJumpAnimation.setAnimationListener(getHideAnimationListener(RingGiftView.this));
                            hyperspaceJumpAnimation.setRepeatCount(1);
                            getGiftImage(RingGiftView.this).startAnimation(hyperspaceJumpAnimation);

                        }
                    });
                    getGiftImage(RingGiftView.this).startAnimation(hyperspaceJumpAnimation);
                }
            });
        }
    }

    /**
     * These static helpers only read fields of the given view and add no logic.
     */
    public static Animation.AnimationListener getHideAnimationListener(RingGiftView ringGiftView) {
        return ringGiftView.hideAnimationListener;
    }

    public static void removeSelf(RingGiftView ringGiftView) {
        ringGiftView.removeFromParent();
    }

    public static boolean isReceiverOf(RingGiftView ringGiftView) {
        return ringGiftView.isReceiver;
    }

    public static ImageView getGiftImage(RingGiftView ringGiftView) {
        return ringGiftView.giftImage;
    }
}
