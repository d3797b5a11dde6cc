/*
 * Lays out eight images that each pulse endlessly from nothing to full size and back. Each image
 * gets its own random 5 to 8 second cycle and swaps in a random URL from imageUrls at every cycle
 * boundary. Only the two-argument constructor inflates the layout and starts the animations. Every
 * started AnimatorSet is kept so it can be cancelled on detach and restarted on attach. imageUrls
 * and imageLoader are set from outside; while imageUrls is null or empty, repeats change nothing,
 * and imageLoader must be set before imageUrls becomes non-empty.
 */
package c.m.m.module.speeddating;

import app.base.ImagePresenter;

import c.m.m.module.R;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 动态排布view
 */
public class BreakViewCMM extends ConstraintLayout {
    /**
     * Created in initViews; the one-argument constructor leaves this and imageViews null.
     */
    public Random random;
    public List<String> imageUrls;        /// 图片链接数组
    public List<ImageView> imageViews;         /// 图片视图数组
    public ImagePresenter imageLoader;
    /**
     * Sets are only ever added, one per animateView call. After cancel the sets report not
     * started, so onAttachedToWindow starts them again.
     */
    private final List<AnimatorSet> animatorSets = new ArrayList<>();

    public BreakViewCMM(Context context) {
        super(context);
    }

    public BreakViewCMM(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.break_view_cmm, this);
        initViews();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (AnimatorSet set : animatorSets) {
            if (!set.isStarted()) {
                set.start();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        for (AnimatorSet set : animatorSets) {
            set.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void startAnimations() {
        for (int i = 0; i < imageViews.size(); i++) {
            ImageView imageView = imageViews.get(i);
            // Stores the list index under the view's own id as key; the repeat listener reads it
            // back to know which entry of imageViews to load into.
            imageView.setTag(imageView.getId(), i);
            animateView(imageView);
        }
    }

    public final void animateView(View targetView) {
        /// 设置动画时长
        int duration = 5000 + (random.nextInt(3000));
        AnimatorSet scale = new AnimatorSet();
        // The scale goes 0, 1, 0, so every cycle, reversed or not, ends with the view at scale 0.
        // The repeat listener therefore swaps the image while it is invisible.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 0.0f, 1.0f,0f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleX.setRepeatMode(ValueAnimator.REVERSE);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 0, 1, 0);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatMode(ValueAnimator.REVERSE);

        // The set's duration is applied to both children, so one grow-and-shrink cycle lasts the
        // random duration.
        scale.playTogether(scaleX, scaleY);

        scaleX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Only scaleX has a listener, so each view gets one image swap per cycle rather
                // than two.
                if (imageUrls != null && imageUrls.size() > 0 && imageViews != null) {
                    /// 随机取一个位置替换url
                    int position = random.nextInt(imageUrls.size());
                    int targetPosition = (int) targetView.getTag(targetView.getId());
                    imageLoader.loadImageUrl(imageUrls.get(position),imageViews.get(targetPosition));
                }
            }
        });

        /// 设置当前动画的时长
        scale.setDuration(duration);
        animatorSets.add(scale);
        scale.start();
    }

    public void initViews() {
        this.random = new Random();
        imageViews = new ArrayList<>();
        imageViews.clear();

        // The order here fixes the indices stored as tags: image_1 is index 0 and image_8 is index
        // 7.
        imageViews.add(findViewById(R.id.image_1));
        imageViews.add(findViewById(R.id.image_2));
        imageViews.add(findViewById(R.id.image_3));
        imageViews.add(findViewById(R.id.image_4));
        imageViews.add(findViewById(R.id.image_5));
        imageViews.add(findViewById(R.id.image_6));
        imageViews.add(findViewById(R.id.image_7));
        imageViews.add(findViewById(R.id.image_8));

        // Animations start inside the constructor, before attach; onAttachedToWindow then skips
        // these sets because they are already started.
        startAnimations();
    }
}
