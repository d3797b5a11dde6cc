/*
 * Shows one gift banner. setAnimMessage binds a GiftMessage's text and images and resets the
 * timeout. playEnter slides the view in, then starts the count animation. animateScale runs scale
 * passes one after another, and each pass moves countText's tag on by one until it passes
 * comboTotal, at which point the message is marked finished. The tag carries the current combo
 * number throughout, and every step refreshes the message's updateTime. A caller uses
 * isSameMessage and isTimeout to decide whether to reuse the view or retire it. Messages with a
 * star level above 0 also get an SVGA background whose image depends on that level.
 */
package com.bravatro.giftanim;

import app.base.ImageLoader;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.model.CustomerCallback;
import com.app.svga.SVGAImageView;
import com.app.widget.MagicTextView;

import svga.DynamicEntity;
import svga.SvgaDrawable;
import svga.SvgaCallback;
import svga.SvgaVideoItem;

import gift2.GiftMessage;

public class GiftAnimView extends RelativeLayout {
    /**
     * Milliseconds since the message's last updateTime before isTimeout reports true. It is 3500
     * for each new message and drops to 1000 once a multi-count animation starts.
     */
    public int timeout = 3500;
    public MagicTextView countText;
    public ImageLoader imageLoader;
    public GiftMessage animMessage;
    public ImageView avatar, giftIcon;
    public RelativeLayout container;
    public SVGAImageView svgaView;
    public TextView nickname, giftName;
    /**
     * Filled by the first SVGA load, so later plays build the drawable from it without loading the
     * file again.
     */
    public SvgaVideoItem videoItem;

    public GiftAnimView(Context context) {
        super(context);
        init();
    }

    public GiftAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GiftAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates into this view itself, so the finds below resolve inside the inflated layout. The
     * view asks for wrap-content size, and its ImageLoader uses the default avatar as a
     * placeholder.
     */
    public final void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_gift_anim, this);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        container = findViewById(R.id.rl_gift);
        svgaView = findViewById(R.id.svga_bg);
        countText = findViewById(R.id.mtv_gift_num);
        nickname = findViewById(R.id.tv_nickname);
        giftName = findViewById(R.id.tv_gift_name);
        giftIcon = findViewById(R.id.iv_gift);
        avatar = findViewById(R.id.iv_avatar);

        imageLoader = new ImageLoader(R.mipmap.icon_default_avatar);
    }

    /**
     * Only messages with a star level above 0 get the background. The callback calls stopped(true)
     * when the animation finishes or repeats. The first play loads combox.svga and keeps its video
     * entity in videoItem. Every play builds a drawable that puts the star-level image into the
     * img_beijing slot.
     */
    public void playSvgaBg() {
        if (animMessage != null && animMessage.getStarLevel() > 0) {
            svgaView.setCallback(new SvgaCallback() {
                @Override
                public void onPause() {

                }

                @Override
                public void onFinished() {
                    if (getSvgaView(GiftAnimView.this) != null) {
                        getSvgaView(GiftAnimView.this).stopped(true);
                    }
                }

                @Override
                public void onRepeat() {
                    if (getSvgaView(GiftAnimView.this) != null) {
                        getSvgaView(GiftAnimView.this).stopped(true);
                    }
                }

                @Override
                public void onStep(int frame, double percentage) {

                }
            });

            if (videoItem != null) {
                DynamicEntity dynamicEntity = new DynamicEntity();
                dynamicEntity.setDynamicImage(BitmapFactory.decodeResource(getContext().getResources(), getStarBgRes()), "img_beijing");
                SvgaDrawable drawable = new SvgaDrawable(videoItem, dynamicEntity);
                svgaView.setImageDrawable(drawable);
                svgaView.parser();
            } else {
                svgaView.playWithCallback("combox.svga", new CustomerCallback() {
                    @Override
                    public void customerCallback(int code) {
                        videoItem = svgaView.getVideoEntity();
                        DynamicEntity dynamicEntity = new DynamicEntity();
                        dynamicEntity.setDynamicImage(BitmapFactory.decodeResource(getContext().getResources(), getStarBgRes()), "img_beijing");
                        SvgaDrawable drawable = new SvgaDrawable(videoItem, dynamicEntity);
                        svgaView.setImageDrawable(drawable);
                        svgaView.parser();
                    }
                });
            }

        }
    }

    /**
     * Counts the text up from 0 to end over delay milliseconds, and a delay of 0 or less skips it.
     * Example: a count of 2 gives a scale duration of 300, so the delay here is 100.
     */
    public final void animateCount(final MagicTextView mCountText, final int end, long delay) {
        if (delay <= 0) {
            return;
        }
        // The range runs to end+1, so the tag and updateTime keep moving on the last frames while
        // the check below stops the visible text at the gift count.
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, end + 1);
        valueAnimator.setDuration(delay);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Any parse error, or a null message, is swallowed, so that frame leaves the text
                // and tag as they were.
                try {
                    int animatedValue = Integer.parseInt(valueAnimator.getAnimatedValue().toString());
                    if (animatedValue <= getMessageOf(GiftAnimView.this).getGiftCount()) {
                        mCountText.setText("X" + animatedValue);
                    }
                    getMessageOf(GiftAnimView.this).setUpdateTime(System.currentTimeMillis());
                    mCountText.setTag(animatedValue);
                } catch (Exception ex) {
                }
            }
        });
        valueAnimator.start();
    }

    public void playEnter() {
        if (countText != null) {
            // Seeds the combo number at 1. It is read back when the slide-in ends.
            countText.setTag(1);
        }
        TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.anim_gift_in);
        this.startAnimation(animation); //执行动画
        animation.setAnimationListener(new TranslateAnimation.AnimationListener() { //动画监听器
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                getCountTextOf(GiftAnimView.this).setVisibility(View.VISIBLE);
                getCountTextOf(GiftAnimView.this).setText("x" + getCountTextOf(GiftAnimView.this).getTag());
                animateScale(getCountTextOf(GiftAnimView.this));
            }// 动画结束后文本的处理
        });
        // The starred background starts together with the slide-in, not after it.
        playSvgaBg();
    }


    /**
     * Static accessors that the anonymous listeners use to reach this view's fields.
     */
    public static SvgaVideoItem getVideoItem(GiftAnimView main) {
        return main.videoItem;
    }

    public static GiftMessage getMessageOf(GiftAnimView main) {
        return main.animMessage;
    }

    public static SvgaVideoItem setVideoItem(GiftAnimView main, SvgaVideoItem videoObject) {
        main.videoItem = videoObject;
        return videoObject;
    }

    public static SVGAImageView getSvgaView(GiftAnimView main) {
        return main.svgaView;
    }

    public static MagicTextView getCountTextOf(GiftAnimView main) {
        return main.countText;
    }

    /**
     * Each call runs one scale pass that holds scaleX and scaleY at 1.5. When the pass ends, the
     * listener adds one to the tag. While the tag stays within comboTotal, it shows the new
     * number, refreshes updateTime and calls this method again. Once the tag passes comboTotal,
     * the message is marked finished.
     */
    public synchronized void animateScale(final View target) {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(target, "scaleX", 1.5f, 1.5f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(target, "scaleY", 1.5f, 1.5f);
        long duration = 180;
        int count = 1;
        if (animMessage != null) {
            count = animMessage.getGiftCount();
        }
        // Larger gift counts get a longer scale animation
        if (count > 3000) {
            duration = 15 * 1000;
        } else if (count >= 1314) {
            duration = 10 * 1000;
        } else if (count >= 999) {
            duration = 8 * 1000;
        } else if (count >= 520) {
            duration = 5 * 1000;
        } else if (count >= 188) {
            duration = count * 50;
        } else if (count >= 66) {
            duration = count * 50;
        } else if (count >= 30) {
            duration = count * 50;
        } else if (count > 1) {
            duration = count * 50 + 200;
        }
        // Examples of the duration: a count of 1 or less keeps 180 ms, 5 gives 450, 100 gives
        // 5000, 600 gives 5000, 1314 gives 10000 and 3001 gives 15000.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.start();
        // Only multi-count gifts shorten the timeout and count the number up. The count-up ends
        // 200 ms before the scale pass does.
        if (count > 1) {
            timeout = 1000;
            animateCount((MagicTextView) target, count, duration - 200);
        }
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (getMessageOf(GiftAnimView.this) == null) {
                    return;
                }
                // The tag is unboxed here, so setAnimMessage, playEnter or animateCount must
                // already have set it to an Integer.
                target.setTag((Integer) target.getTag() + 1);
                if (((Integer) target.getTag()) <= getMessageOf(GiftAnimView.this).getComboTotal()) {
                    ((MagicTextView) target).setText("x" + target.getTag());
                    getMessageOf(GiftAnimView.this).setUpdateTime(System.currentTimeMillis());
                    animateScale(target);
                } else {
                    getMessageOf(GiftAnimView.this).setFinished(true);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Every scale pass also replays the starred background.
        playSvgaBg();
    }

    public GiftMessage getAnimMessage() {
        return animMessage;
    }

    /**
     * Star levels 1 to 5 pick the matching background. Any other level, or no message at all,
     * falls back to the level-1 image.
     */
    public int getStarBgRes() {
        int resource = R.mipmap.bg_gift_combox_1;
        if (animMessage == null) {
            return resource;
        }
        int starLevel = animMessage.getStarLevel();
        switch (starLevel) {
            case 1:
                resource = R.mipmap.bg_gift_combox_1;
                break;
            case 2:
                resource = R.mipmap.bg_gift_combox_2;
                break;
            case 3:
                resource = R.mipmap.bg_gift_combox_3;
                break;
            case 4:
                resource = R.mipmap.bg_gift_combox_4;
                break;
            case 5:
                resource = R.mipmap.bg_gift_combox_5;
                break;
            default:
                break;
        }
        return resource;
    }

    /**
     * Only single gifts can merge: with no current message, or a candidate whose giftCount is
     * above 1, the answer is false. Otherwise nickname, gift id, count and receiver must all
     * match, and the current combo must not be finished yet.
     */
    synchronized public boolean isSameMessage(GiftMessage message) {
        if (animMessage == null) {
            return false;
        }
        if (message.getGiftCount() > 1) {
            return false;
        }
        return message.getNickname().equals(animMessage.getNickname())
                && message.getGiftId().equals(animMessage.getGiftId())
                && message.getGiftCount() == animMessage.getGiftCount()
                && message.getReceiverId() == animMessage.getReceiverId()
                && !animMessage.isFinished();
    }

    public void setAnimMessage(GiftMessage message) {
        this.animMessage = message;
        // A null message hides the view on a later UI pass and returns early, leaving the views
        // showing the old content.
        if (message == null) {
            this.post(new Runnable() {
                @Override
                public void run() {
                    setVisibility(INVISIBLE);
                }
            });
            return;
        }
        container.setSelected(message.isHighlighted());
        if (TextUtils.isEmpty(message.getGiftText())) {
            giftName.setText("");
        } else {
            giftName.setText(Html.fromHtml(message.getGiftText()));
        }
        nickname.setText(message.getNickname());
        imageLoader.loadImageWithPlaceholder(message.getGiftImageUrl(), giftIcon, R.mipmap.icon_default_gift);
        imageLoader.loadImageUrl(message.getAvatarUrl(), avatar);
        // Resets the combo to 1 and the timeout to 3500 ms and stamps updateTime, so a reused view
        // starts a fresh combo and a fresh countdown.
        countText.setTag(1);
        timeout = 3500;
        message.setUpdateTime(System.currentTimeMillis());
    }

    /**
     * 判断当前view是否超时
     * @return 是否超时
     */
    public boolean isTimeout() {
        // With no message there is nothing to retire, so the view never times out. Example: with
        // timeout 1000, a message last updated 1200 ms ago counts as timed out.
        if (animMessage == null) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        if (currentTime - animMessage.getUpdateTime() >= timeout) {
            return true;
        } else {
            return false;
        }
    }
}
