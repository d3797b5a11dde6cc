package com.braletia.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View whose background is drawn from the ShapeView attributes (solid, gradient, stroke and
 * corner values, with selected and pressed variants).
 */
public class AnsenView extends View {
    private ShapeHelper helper;

    public AnsenView(Context context) {
        this(context, null);
    }

    public AnsenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnsenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new ShapeHelper(this, context, attrs);
        helper.applyBackground();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (helper != null) {
            helper.onSelectedChanged();
        }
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
