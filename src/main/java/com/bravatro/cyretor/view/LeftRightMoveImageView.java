package com.bravatro.cyretor.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A background picture wider than the screen that pans slowly from its left edge to its right
 * edge and back while the view is attached.
 */
public class LeftRightMoveImageView extends AppCompatImageView {
    private static final long DURATION_MS = 20000L;

    private final Matrix drawMatrix = new Matrix();
    private ValueAnimator animator;
    private float scale = 1f;
    private float maxOffset;

    public LeftRightMoveImageView(Context context) {
        this(context, null);
    }

    public LeftRightMoveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measureImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        measureImage();
    }

    /**
     * Scales the picture to the view's height; what is wider than the view is the pan range.
     */
    private void measureImage() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        scale = Math.max((float) getHeight() / drawable.getIntrinsicHeight(),
                (float) getWidth() / drawable.getIntrinsicWidth());
        maxOffset = Math.max(0f, drawable.getIntrinsicWidth() * scale - getWidth());
        applyOffset(0f);
        startMoving();
    }

    private void applyOffset(float fraction) {
        drawMatrix.reset();
        drawMatrix.setScale(scale, scale);
        drawMatrix.postTranslate(-maxOffset * fraction, 0f);
        setImageMatrix(drawMatrix);
    }

    public void startMoving() {
        if (maxOffset <= 0f || !isAttachedToWindow()) {
            return;
        }
        stopMoving();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public void stopMoving() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startMoving();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopMoving();
        super.onDetachedFromWindow();
    }
}
