/*
 * Shows a rating as a horizontal row of star ImageViews, using full, half and empty drawables. The
 * constructor reads size, spacing, count, step mode, drawables and the initial value from XML
 * attributes. It adds one star per count, each with a click handler, then draws the initial value
 * through setStar. setStar is where the rating is stored, the listener is told and every star is
 * repainted. A click works out a new value from the tapped star's index and the current rating,
 * then calls setStar.
 */
package com.bravatro.kiwi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravatro.kiwi.R;

import java.math.BigDecimal;

/**
 * 评分控件
 */
public class RatingBar extends LinearLayout {

    public int starCount; // 星星数量
    public float rating; // 评分
    public float starImageSize; // 图片大小
    public float starPadding; // 图片间隔
    public Drawable emptyDrawable;
    public Drawable fillDrawable;
    public Drawable halfDrawable;
    public boolean clickable;
    public OnRatingChangeListener ratingChangeListener;
    public StarStep stepSize;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.RatingBar);
        starImageSize = ta.getDimension(R.styleable.RatingBar_starImageSize, 20);
        starPadding = ta.getDimension(R.styleable.RatingBar_starPadding, 10);
        // The initial rating is read from the starStep attribute, with a default of 1.
        rating = ta.getFloat(R.styleable.RatingBar_starStep, 1);
        stepSize = StarStep.fromValue(ta.getInt(R.styleable.RatingBar_stepSize,
                1));
        starCount = ta.getInteger(R.styleable.RatingBar_starCount, 5);
        emptyDrawable = ta.getDrawable(R.styleable.RatingBar_starEmpty);
        fillDrawable = ta.getDrawable(R.styleable.RatingBar_starFill);
        halfDrawable = ta.getDrawable(R.styleable.RatingBar_starHalf);
        clickable = ta.getBoolean(R.styleable.RatingBar_clickable, true);
        ta.recycle();
        for (int i = 0; i < starCount; i++) {
            final ImageView imageView = createStarView(i);
            imageView.setImageDrawable(emptyDrawable);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickable) {
                        // Finds the last lit star. For 3.5 it is index 3, the half star. For 3.0
                        // the fraction is zero, so it drops to 2, the last full star. For 0 it
                        // becomes -1, so any tap sets index + 1.
                        int currentInt = (int) rating;
                        // Going through Float.toString and BigDecimal gives an exact fraction, for
                        // example 3.5 - 3 = 0.5.
                        BigDecimal current = new BigDecimal(
                                Float.toString(rating));
                        BigDecimal one = new BigDecimal(
                                Integer.toString(currentInt));
                        float currentFloat = current.subtract(one)
                                .floatValue();
                        if (currentFloat == 0) {
                            currentInt--;
                        }
                        // A tap beyond the last lit star fills through it. Example: rating 2 and a
                        // tap on index 4 gives 5.
                        if (indexOfChild(v) > currentInt) {
                            setStar(indexOfChild(v) + 1);
                        } else if (indexOfChild(v) == currentInt) {
                            // Full mode ignores taps on the last lit star. In Half mode, that star
                            // toggles between half and full.
                            if (stepSize == StarStep.Full) {
                                return;
                            }
                            // The half state is detected by comparing the star's drawable constant
                            // state with halfDrawable's: a half star becomes index + 1, and a full
                            // one becomes index + 0.5.
                            boolean isHalf = (imageView.getDrawable()
                                    .getCurrent().getConstantState()
                                    .equals(halfDrawable.getConstantState()));
                            if (isHalf) {
                                setStar(indexOfChild(v) + 1);
                            } else {
                                setStar(indexOfChild(v) + 0.5f);
                            }
                        } else {
                            // A tap on an earlier star lowers the rating to that star. Example:
                            // rating 4 and a tap on index 1 gives 2.
                            setStar(indexOfChild(v) + 1);
                        }
                    }
                }
            });
            addView(imageView);
        }
        setStar(rating);
    }

    /**
     * 获取星星
     */
    public float getStar() {
        return rating;
    }

    /**
     * 创建星星
     */
    public final ImageView createStarView(int index) {
        ImageView imageView = new ImageView(getContext());
        // Each star is a square of starImageSize px. Every star except the last gets starPadding
        // on its right, so the row ends without a trailing gap.
        LayoutParams params = new LayoutParams(
                Math.round(starImageSize), Math.round(starImageSize));
        if (index + 1 == starCount) {
            params.setMargins(0, 0, 0, 0);
        } else {
            params.setMargins(0, 0, Math.round(starPadding), 0);
        }
        imageView.setLayoutParams(params);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageDrawable(emptyDrawable);
        imageView.setMinimumWidth(10);
        imageView.setMaxHeight(10);
        return imageView;
    }

    /**
     * 重写方法设置是否可以点击
     */
    @Override
    public void setClickable(boolean clickable) {
        // Sets only the local flag that the star handlers check; the view's own clickable state is
        // not changed.
        this.clickable = clickable;
    }

    /**
     * 设置监听器
     */
    public void setOnRatingChangeListener(
            OnRatingChangeListener ratingChangeListener) {
        this.ratingChangeListener = ratingChangeListener;
    }

    /**
     * 设置数据
     */
    public void setStar(float rating) {
        // The listener fires before the stars are repainted, and also when the value has not
        // changed.
        if (ratingChangeListener != null) {
            ratingChangeListener.onRatingChanged(rating);
        }
        this.rating = rating;
        int currentInt = (int) rating;
        BigDecimal current = new BigDecimal(Float.toString(rating));
        BigDecimal one = new BigDecimal(Integer.toString(currentInt));
        float currentFloat = current.subtract(one).floatValue();

        // Stars below the integer part are filled and the rest are emptied, then a nonzero
        // fraction turns the next star to half. Example: 2.5 of 5 gives fill, fill, half, empty,
        // empty.
        for (int i = 0; i < currentInt; i++) {
            ImageView img = (ImageView) getChildAt(i);
            img.setImageDrawable(fillDrawable);
        }
        for (int i = currentInt; i < starCount; i++) {
            ImageView img = (ImageView) getChildAt(i);
            img.setImageDrawable(emptyDrawable);
        }
        // Any nonzero fraction, such as 2.3, is shown as a half star.
        if (currentFloat > 0) {
            ImageView img = (ImageView) getChildAt(currentInt);
            img.setImageDrawable(halfDrawable);
        }
    }

    /**
     * 评分改变侦听器
     */
    public interface OnRatingChangeListener {
        void onRatingChanged(float mCurrentRating);
    }

    /**
     * 星星步长
     */
    public enum StarStep {
        Half(0), Full(1);
        public int value;

        private StarStep(int value) {
            this.value = value;
        }

        /**
         * Maps the stepSize attribute: 0 is Half and 1 is Full, and any other value throws
         * IllegalArgumentException from the constructor.
         */
        public static StarStep fromValue(int value) {
            for (StarStep step : StarStep.values()) {
                if (step.value == value) {
                    return step;
                }
            }
            throw new IllegalArgumentException();
        }
    }

    /**
     * 设置星星空图片
     */
    public void setStarEmptyDrawable(Drawable starEmptyDrawable) {
        // Only stores the drawable: stars keep their current image until the next setStar, and
        // this applies to the fill and half setters too.
        this.emptyDrawable = starEmptyDrawable;
    }

    /**
     * 设置星星满图片
     */
    public void setStarFillDrawable(Drawable starFillDrawable) {
        this.fillDrawable = starFillDrawable;
    }


    public void setStarHalfDrawable(Drawable starHalfDrawable) {
        this.halfDrawable = starHalfDrawable;
    }


    /**
     * Only createStarView reads this, and the constructor has already built every star, so
     * existing stars keep their size.
     */
    public void setStarImageSize(float starImageSize) {
        this.starImageSize = starImageSize;
    }


    public void setStepSize(StarStep stepSize) {
        // Read on the next tap of the last lit star.
        this.stepSize = stepSize;
    }

}
