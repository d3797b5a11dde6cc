/*
 * Plays a gift effect over the room: the gift image pulses at the centre of the screen, then
 * copies of it fly to the seats of the gift's recipients, and gifts that arrive meanwhile wait in
 * a queue. enqueueGift either starts playback or queues the gift, and showGift prepares the views
 * and loads the bitmap. When the pulse animation ends, it calls flyToSeats and, 1400 ms later,
 * either shows the next queued gift or hides the view. The playing flag, the queue and the current
 * gift are shared across these steps, and every image view starts from the same centred
 * layoutParams.
 */
package com.module.lantaren.gifthead;

import app.thread.AppExecutors;

import app.base.ImagePresenter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.SeatUser;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.module.lantaren.newviews.VoiceMicSeatView1;
import com.module.lantaren.newviews.LantaRenView1;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 打赏-头部飞屏
 */
public class GiftHitHeadView extends AbsoluteLayout {

    public ImagePresenter imageLoader = new ImagePresenter(-1);
    public ImageView headImage; // 礼物图
    public ObjectAnimator headAnimator; // 礼物图放大缩小动画
    /**
     * Bitmap of the gift now playing; flyToSeats copies it into each recipient's seat image.
     */
    public Bitmap headBitmap;
    /**
     * Gifts that arrive while playing is true, taken first-in first-out, one after each flight.
     */
    public LinkedList<Gift> giftQueue = new LinkedList<>();
    /**
     * True from the start of playback until an empty queue is found; while set, enqueueGift queues
     * instead of starting.
     */
    public boolean playing = false;
    /**
     * Gift now playing; flyToSeats matches its user ids against the seat users.
     */
    public Gift gift;
    /**
     * Supplies the seat views to fly to; assigned only when enqueueGift starts playback, not when
     * it queues.
     */
    public LantaRenView1 roomView;
    /**
     * Shared origin of the head and seat images: wrap content, top-left at half the screen size,
     * e.g. (540, 960) on a 1080 x 1920 screen.
     */
    public AbsoluteLayout.LayoutParams layoutParams;


    public Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            //  飞到麦位
            resetHeadView(headImage, layoutParams);
            flyToSeats(1300);

            // The flights take 300 ms plus 1300 - 500 = 800 ms, 1100 ms in all, so the 1400 ms
            // wait lets them finish before the next gift resets the seat images.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // poll returns null on an empty queue, which ends playback until enqueueGift
                    // is called again.
                    Gift gift = giftQueue.poll();
                    if (gift == null) {
                        resetHeadView(headImage, layoutParams);
                        setVisibility(GONE);
                        playing = false;
                    } else {
                        showGift(gift);
                    }
                }
            }, 1400);

        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    /**
     * One image per seat location view, picked by the same index i in flyToSeats; showGift only
     * ever grows this list.
     */
    public List<ImageView> seatImages = new ArrayList<>();

    public GiftHitHeadView(Context context) {
        this(context, null);
    }

    public GiftHitHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GiftHitHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Screen size is read once, so layoutParams keeps this centre point for the life of the
        // view.
        int screenWidth = DisplayHelper.getWidthPixels();
        int screenHeight = DisplayHelper.getHeightPixels();

        layoutParams = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                screenWidth / 2,
                screenHeight / 2);

    }

    /**
     * Hides the image and reapplies the given layout params; does nothing if either argument is
     * null.
     */
    public final void resetHeadView(ImageView headImage, ViewGroup.LayoutParams layoutParams) {
        if (headImage != null && layoutParams != null) {
            headImage.setVisibility(GONE);
            headImage.setLayoutParams(layoutParams);
        }
    }

    public final void setHeadBitmap(Bitmap bitmap) {
        // Kept for the seat flights, which reuse this bitmap after the pulse.
        this.headBitmap = bitmap;
        showBitmap(bitmap);
    }

    public final void showBitmap(Bitmap headBitmap) {
        if (headImage != null) {
            headImage.setImageBitmap(headBitmap);
            headImage.setVisibility(VISIBLE);

            // The animator is built on first use and reused, so its listener is added only once;
            // each call restarts it.
            if (headAnimator == null) {
                // Scale goes 1.2, then 0.8, and settles at 1.
                PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.2f, 0.8f, 1f);
                PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 1.2f, 0.8f, 1f);
                headAnimator = ObjectAnimator.ofPropertyValuesHolder(headImage,
                        pvhScaleX, pvhScaleY);
                headAnimator.addListener(animatorListener);
                headAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

            }
            headAnimator.setDuration(800);
            headAnimator.start();
        }
    }

    /**
     * Sends a copy of the gift image from the shared origin to each seat whose user is among the
     * gift's recipients; duration sets the rotation phase to duration - 500 ms.
     */
    public final void flyToSeats(long duration) {
        // Rotation rocks 0, 15, 0, 15 degrees and is shared by every seat animation started in
        // this call.
        final PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofFloat("rotation", 0f, 15f, 0f, 15);
        PropertyValuesHolder flyRotatePvh;
        PropertyValuesHolder flyYPvh;
        if (roomView == null) {
            return;
        } else {
            // Index i also picks the seat image, so seatImages needs at least viewCount entries,
            // which showGift ensures before the bitmap loads.
            int viewCount = roomView.getLocationViews().size();
            for (int i = 0; i < viewCount; i++) {
                int[] location = new int[2];
                View view = roomView.getLocationViews().get(i);
                view.getLocationInWindow(location);
                // Translation is the seat's window position minus the shared origin; e.g. a seat
                // at (0, 400), 270 px wide and 300 px tall, with origin (540, 960) gives 0 - 540 +
                // 270/4 = -473 and 400 - 960 + 300/8 = -523.
                int locationX = location[0] - layoutParams.x;
                int locationY = location[1] - layoutParams.y;
                SeatUser seatUser = null;
                if (view instanceof VoiceMicSeatView1) {
                    locationX += view.getWidth() / 4;
                    locationY += view.getHeight() / 8;
                    seatUser = ((VoiceMicSeatView1) view).getSeatUser();
                } else {
                    // Other views get only a horizontal nudge and may carry their seat user as a
                    // tag keyed by their own id.
                    locationX += view.getWidth() / 8;
                    if (view.getTag(view.getId()) instanceof SeatUser) {
                        seatUser = (SeatUser) view.getTag(view.getId());
                    }
                }
                // 找到接收人
                if (seatUser != null) {
                    if (gift != null) {
                        // Recipient ids are strings, so the numeric seat user id is converted
                        // before the lookup.
                        if (gift.getUser_ids().contains(String.valueOf(seatUser.getUser_id()))) {
                            final ImageView seatImage = seatImages.get(i);
                            seatImage.setImageBitmap(headBitmap);
                            seatImage.setLayoutParams(layoutParams);
                            seatImage.setVisibility(VISIBLE);
                            flyRotatePvh = PropertyValuesHolder.ofFloat("translationX", 0f,
                                    (float) locationX);
                            flyYPvh = PropertyValuesHolder.ofFloat("translationY", 0f,
                                    (float) locationY);
                            ObjectAnimator animatorFly = ObjectAnimator.ofPropertyValuesHolder(seatImage,
                                    flyRotatePvh,
                                    flyYPvh
                            );
                            animatorFly.setDuration(300);

                            ObjectAnimator animatorRotation = ObjectAnimator.ofPropertyValuesHolder(seatImage,
                                    pvhRotation
                            );
                            animatorRotation.setDuration(duration - 500);
                            AnimatorSet animatorSet = new AnimatorSet();

                            // The 300 ms flight plays first, then the rotation; with duration 1300
                            // the rotation lasts 800 ms.
                            animatorSet.play(animatorRotation).after(animatorFly);
                            animatorSet.setInterpolator(new AccelerateInterpolator());
                            animatorSet.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // Hides this seat copy once both phases have finished.
                                    resetHeadView(seatImage, layoutParams);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }
                            });
                            animatorSet.start();
                        }
                    }

                }

            }
        }
    }

    /**
     * Starts one gift: creates the head image on first use, makes sure there is a seat image for
     * each seat view, then loads the bitmap without cache; the pulse starts only when the bitmap
     * arrives. roomView must be non-null here.
     */
    public final void showGift(final Gift gift) {
        playing = true;
        if (this.headImage == null) {
            this.headImage = new ImageView(getContext());
            headImage.setVisibility(GONE);
            addView(headImage, layoutParams);
        } else {
            resetHeadView(headImage, layoutParams);
        }
        // Missing seat images are added hidden at the shared origin; if there are already enough,
        // all existing ones are hidden and reset instead.
        int seatCount = roomView.getLocationViews().size();
        if (seatImages.size() < (seatCount)) {
            int addImageCount = seatCount - seatImages.size();
            for (int i = 0; i < addImageCount; i++) {
                ImageView seatImage = new ImageView(getContext());
                seatImage.setVisibility(GONE);
                addView(seatImage, layoutParams);
                seatImages.add(seatImage);
            }
        } else {
            for (ImageView seatImage : seatImages) {
                resetHeadView(seatImage, layoutParams);
            }
        }

        // Stored before the load so flyToSeats, which runs after the pulse, sees this gift.
        this.gift = gift;
        imageLoader.loadBitmapNoCache(gift.getImage_url(), new RequestDataCallback<Bitmap>() {

            @Override
            public void dataCallback(final Bitmap object) {
                super.dataCallback(object);
                // A null bitmap never reaches setHeadBitmap, so no animation starts for that gift:
                // the next queued gift is shown at once, or playing ends.
                if (object != null) {
                    // View changes for a loaded bitmap are posted to the main-thread executor.
                    AppExecutors.getInstance().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            setHeadBitmap(object);
                        }
                    });
                } else {
                    Gift next = giftQueue.poll();
                    if (next == null) {
                        setVisibility(GONE);
                        playing = false;
                    } else {
                        showGift(next);
                    }
                }
            }
        });
    }

    /**
     * 放入新的礼物
     */
    public void enqueueGift(Gift gift, LantaRenView1 lantaRenView) {
        // A gift arriving during playback is queued, and the room view from the call that started
        // playback stays in use; otherwise a null room view drops the gift without starting
        // playback.
        MLog.d("gift_head", "isStart:" + playing + " ;gift" + gift);
        if (playing) {
            giftQueue.offer(gift);
            return;
        }
        this.roomView = lantaRenView;
        if (roomView == null) {
            return;
        }
        playing = true;
        showGift(gift);
    }
}
