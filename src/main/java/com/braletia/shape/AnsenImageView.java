package com.braletia.shape;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose background is drawn from the ShapeView attributes and whose image follows
 * the selected state: select_drawable while selected, unselect_drawable otherwise.
 */
public class AnsenImageView extends ImageView {
    private ShapeHelper helper;

    public AnsenImageView(Context context) {
        this(context, null);
    }

    public AnsenImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnsenImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new ShapeHelper(this, context, attrs);
        applyImage(isSelected());
        helper.applyBackground();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (helper != null) {
            applyImage(selected);
            helper.onSelectedChanged();
        }
    }

    private void applyImage(boolean selected) {
        Drawable drawable = selected && helper.selectDrawable != null ? helper.selectDrawable : helper.unselectDrawable;
        if (drawable != null) {
            setImageDrawable(drawable);
        }
    }

    /** Image shown while the view is selected. */
    public void setSelectDrawable(int resId) {
        helper.selectDrawable = resId == 0 ? null : getContext().getResources().getDrawable(resId, getContext().getTheme());
        applyImage(isSelected());
    }

    /** Image shown while the view is not selected. */
    public void setUnselectDrawable(int resId) {
        helper.unselectDrawable = resId == 0 ? null : getContext().getResources().getDrawable(resId, getContext().getTheme());
        applyImage(isSelected());
    }

    public void setSelectDrawable(Drawable drawable) {
        helper.selectDrawable = drawable;
        applyImage(isSelected());
    }

    public void setUnselectDrawable(Drawable drawable) {
        helper.unselectDrawable = drawable;
        applyImage(isSelected());
    }

    public void setSolidColor(int color) {
        helper.setSolidColor(color);
    }

    public void setPressedSolidColor(int color) {
        helper.setPressedSolidColor(color);
    }

    public void setStartColor(int color) {
        helper.setStartColor(color);
    }

    public void setEndColor(int color) {
        helper.setEndColor(color);
    }

    public void setStrokeColor(int color) {
        helper.setStrokeColor(color);
    }

    public void setStrokeWidth(float width) {
        helper.setStrokeWidth(width);
    }

    public void setRadius(float radius) {
        helper.setRadius(radius);
    }

    public void setTopLeftRadius(float radius) {
        helper.setTopLeftRadius(radius);
    }

    public void setTopRightRadius(float radius) {
        helper.setTopRightRadius(radius);
    }

    public void setBottomLeftRadius(float radius) {
        helper.setBottomLeftRadius(radius);
    }

    public void setBottomRightRadius(float radius) {
        helper.setBottomRightRadius(radius);
    }

    /**
     * Rebuilds the background from the current shape values; the app calls this after a run of
     * setters.
     */
    public void resetBackground() {
        helper.changed();
    }
}
