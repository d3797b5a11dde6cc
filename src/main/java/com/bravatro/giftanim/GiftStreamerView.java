/*
 * Banner overlay that announces a gift alongside the controller's SVGA playback. The controller
 * calls show, which binds the message into a found or inflated layout (styled sender and receiver
 * text plus a fixed SVGA asset) and slides it in with playEnterAnimation. When the controller's
 * SVGA finishes, it calls playExitAnimation, and this view, as that animation's listener, hides
 * itself at the end. loadAndBind instead downloads a file; DownloadCallback and ShowRunnable then
 * rebind the banner and play the file through loadSvga, which enters only after a successful load.
 * loadSvga uses the same SVGA tag values as the controller: 1 while busy, 0 when free, and 2 to
 * stop.
 */
package com.bravatro.giftanim;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.model.CustomerCallback;
import com.app.svga.SVGAImageView;
import com.app.util.DownloadUtil;

import svga.SvgaCallback;

import gift2.GiftMessage;

public class GiftStreamerView extends FrameLayout implements Animation.AnimationListener {
    public View rootView;
    public SVGAImageView svgaView;
    public TextView contentText;

    public GiftStreamerView(Context context) {
        this(context, (AttributeSet)null);
    }

    public GiftStreamerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftStreamerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Plays the entry animation on the bound root; the frame itself is made visible even when
     * nothing is bound.
     */
    public final void playEnterAnimation() {
        Animation display = AnimationUtils.loadAnimation(this.getContext(), R.anim.svga_gift_streamer_enter_anim);
        if (this.rootView != null) {
            this.rootView.startAnimation(display);
            this.rootView.setVisibility(View.VISIBLE);
        }

        this.setVisibility(View.VISIBLE);
    }

    /**
     * Plays svgaUrl in svga after clearing any previous image; an empty URL just hides the view.
     * Tag 1 is set before loading. It returns to 0 on finish, which also clears the image, or on a
     * -1 load result, and a tag of 2 after loading stops playback. Only a successful load makes
     * the view visible and runs the entry animation.
     */
    public final void loadSvga(final SVGAImageView svga, String svgaUrl) {
        if (svga != null) {
            if (TextUtils.isEmpty(svgaUrl)) {
                svga.setVisibility(View.GONE);
            } else {
                svga.stopAnimation(true);
                svga.setImageDrawable(null);
                svga.setCallback(new SvgaCallback() {
                    public void onStep(int frame, double percentage) {
                    }

                    public void onFinished() {
                        if (svga != null) {
                            svga.stopAnimation(true);
                            svga.setImageDrawable(null);
                            svga.setTag(0);
                        }
                    }

                    public void onRepeat() {
                    }

                    public void onPause() {
                    }
                });
                svga.setTag(1);
                svga.playUrl(svgaUrl, new CustomerCallback() {
                    public void customerCallback(int action) {
                        if (action == -1) {
                            svga.setTag(0);
                        } else {
                            svga.setVisibility(View.VISIBLE);
                            GiftStreamerView.this.playEnterAnimation();
                        }

                        if (svga.getTag() != null && (Integer)svga.getTag() == 2) {
                            svga.stopAnimation(true);
                            svga.setImageDrawable(null);
                            svga.setTag(0);
                        }

                    }
                });
            }
        }
    }

    /**
     * Starts the exit on the root and registers this view as listener, so onAnimationEnd hides the
     * whole frame; with no rootView, nothing hides it here.
     */
    public void playExitAnimation() {
        Animation hide = AnimationUtils.loadAnimation(this.getContext(), R.anim.svga_gift_streamer_exit_anim);
        if (this.rootView != null) {
            this.rootView.startAnimation(hide);
        }

        hide.setAnimationListener(this);
    }

    public final void loadAndBind(String url, GiftMessage message) {
        DownloadUtil.load(url, new DownloadCallback(this, message));
    }

    /**
     * A null message does nothing; otherwise the message is bound and the banner enters.
     */
    public void show(GiftMessage broadcast) {
        if (broadcast == null) {
            return;
        }

        String svgaUrl = "";
        if (!TextUtils.isEmpty(svgaUrl)) {
            this.loadAndBind(svgaUrl, broadcast);
        } else {
            this.bindGift(broadcast);
            this.playEnterAnimation();
        }

    }

    /**
     * Only the exit animation registers this listener: the frame is visible while it runs and
     * INVISIBLE at its end.
     */
    public void onAnimationStart(Animation animation) {
        this.setVisibility(View.VISIBLE);
    }

    public void onAnimationEnd(Animation animation) {
        this.setVisibility(View.INVISIBLE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Rebuilds the banner content for broadcast. The previous root is hidden, then the root is
     * looked up among this view's children or inflated without a parent, and it stays GONE until
     * playEnterAnimation. svgaView and contentText are reassigned on every call, which
     * ShowRunnable relies on.
     */
    public final void bindGift(GiftMessage broadcast) {
        if (this.rootView != null) {
            this.rootView.setVisibility(View.GONE);
        }

        this.rootView = this.findViewById(R.id.root_giftstreamer);
        if (this.rootView == null) {
            this.rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_giftview_streamer, null);
        }

        this.rootView.setVisibility(View.GONE);
        this.svgaView = this.rootView.findViewById(R.id.iv_giftstreamer_svga);
        this.contentText = this.rootView.findViewById(R.id.tv_content);
        String nameSender = broadcast.getSenderName();
        String nameReicer = broadcast.getReceiverName();
        // Names over five characters keep their first four plus an ellipsis, so "Alexander"
        // becomes "Alex..."; a five-character name is left whole.
        if (nameSender != null && nameSender.length() > 5) {
            nameSender = nameSender.substring(0, 4) + "...";
        }

        if (nameReicer != null && nameReicer.length() > 5) {
            nameReicer = nameReicer.substring(0, 4) + "...";
        }

        // Scenes other than chat and room name the receiver, with a fixed placeholder when it is
        // null; chat and room use a string resource and omit the receiver. The count is appended
        // as " x N" and styled separately.
        if (!TextUtils.equals(broadcast.getSceneType(), "chat") && !TextUtils.equals(broadcast.getSceneType(), "room")) {
            this.contentText.setText(buildStyledText(nameSender + " 送给 " + (nameReicer == null ? "神秘人" : nameReicer) + " " + broadcast.getGiftName(), " x " + broadcast.getGiftCount(), "#FFFFFF", "#FFDC60", 14, 17));
        } else {
            this.contentText.setText(buildStyledText(nameSender + " " + this.getContext().getString(R.string.gift_anmim_streamer_send) + " " + broadcast.getGiftName(), " x " + broadcast.getGiftCount(), "#FFFFFF", "#FFDC60", 14, 17));
        }

        this.svgaView.applySource("svga_gift_streamer.svga");
        // The root is added only when it has no parent, since adding a view that already has a
        // parent throws IllegalStateException.
        if (this.rootView.getParent() == null) {
            this.addView(this.rootView);
        }

    }

    /**
     * Styles text1 in color1 and size1, and text2 in bold color2 and size2 (dp). Example: "A 送给 B
     * rose" and " x 3" split at index 12.
     */
    public static SpannableStringBuilder buildStyledText(String text1, String text2, String color1, String color2, int size1, int size2) {
        int splitAt = text1.length();
        // With an empty text2, the second-part spans cover zero characters; the colors go through
        // Color.parseColor, which throws on an unparseable string.
        int text2Len = TextUtils.isEmpty(text2) ? 0 : text2.length();
        SpannableStringBuilder span = new SpannableStringBuilder(text1 + text2);
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor(color1));
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor(color2));
        span.setSpan(span1, 0, splitAt, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(span2, splitAt, splitAt + text2Len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(size1, true), 0, splitAt, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(size2, true), splitAt, splitAt + text2Len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD), splitAt, splitAt + text2Len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
