package com.braletia.shape;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.shape.ShapeBackground;
import theme.ThemeValues;

/**
 * Shared part of the Ansen* views: reads the ShapeView attributes once (through
 * ShapeBackground.parseConfig, which says which ThemeValues field holds which attribute), keeps
 * them in a ThemeValues and rebuilds the view's background from it whenever a setter changes a
 * value or the selected state flips. The text and drawable attributes (text, select_text,
 * text_color, select_text_color, text_size, select_text_size, unselect_drawable,
 * select_drawable, drawable_direction) are read here too and applied by the views themselves.
 */
final class ShapeHelper {
    static final int DRAWABLE_LEFT = 0;
    static final int DRAWABLE_TOP = 1;
    static final int DRAWABLE_RIGHT = 2;
    static final int DRAWABLE_BOTTOM = 3;

    final View view;
    final ThemeValues config;
    /** True when the layout set a background attribute, or a setter was called. */
    boolean shaped;

    String text;
    String selectText;
    int textColor;
    int selectTextColor;
    int textSize;
    int selectTextSize;
    Drawable unselectDrawable;
    Drawable selectDrawable;
    int drawableDirection;

    ShapeHelper(View view, Context context, AttributeSet attrs) {
        this.view = view;
        this.config = ShapeBackground.parseConfig(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ShapeView);
        text = array.getString(R.styleable.ShapeView_text);
        selectText = array.getString(R.styleable.ShapeView_select_text);
        textColor = array.getColor(R.styleable.ShapeView_text_color, 0);
        selectTextColor = array.getColor(R.styleable.ShapeView_select_text_color, 0);
        textSize = array.getDimensionPixelSize(R.styleable.ShapeView_text_size, 0);
        selectTextSize = array.getDimensionPixelSize(R.styleable.ShapeView_select_text_size, 0);
        unselectDrawable = array.getDrawable(R.styleable.ShapeView_unselect_drawable);
        selectDrawable = array.getDrawable(R.styleable.ShapeView_select_drawable);
        drawableDirection = array.getInt(R.styleable.ShapeView_drawable_direction, DRAWABLE_LEFT);
        int[] textAttrs = {R.styleable.ShapeView_text, R.styleable.ShapeView_select_text,
                R.styleable.ShapeView_text_color, R.styleable.ShapeView_select_text_color,
                R.styleable.ShapeView_text_size, R.styleable.ShapeView_select_text_size,
                R.styleable.ShapeView_unselect_drawable, R.styleable.ShapeView_select_drawable,
                R.styleable.ShapeView_drawable_direction, R.styleable.ShapeView_scale_type,
                R.styleable.ShapeView_selected_reset_background, R.styleable.ShapeView_text_gradient};
        for (int i = 0; i < array.getIndexCount(); i++) {
            int index = array.getIndex(i);
            boolean textAttr = false;
            for (int t : textAttrs) {
                if (t == index) {
                    textAttr = true;
                    break;
                }
            }
            if (!textAttr) {
                shaped = true;
                break;
            }
        }
        array.recycle();
    }

    /** Rebuilds the background from config when the view has a shape. */
    void applyBackground() {
        if (shaped) {
            ShapeBackground.applyBackground(view, config);
        }
    }

    /** Called after the view's selected state changed. */
    void onSelectedChanged() {
        // selected_reset_background (config.visible) tells whether the selected state has its own
        // background.
        if (config.visible) {
            applyBackground();
        }
    }

    void changed() {
        shaped = true;
        applyBackground();
    }

    /** Applies the text attributes that belong to the current selected state. */
    void applyText(TextView textView, boolean selected) {
        String label = selected && selectText != null ? selectText : text;
        if (label != null) {
            textView.setText(label);
        }
        int color = selected && selectTextColor != 0 ? selectTextColor : textColor;
        if (color != 0) {
            textView.setTextColor(ColorStateList.valueOf(color));
        }
        int size = selected && selectTextSize != 0 ? selectTextSize : textSize;
        if (size != 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        applyCompoundDrawable(textView, selected);
    }

    void applyCompoundDrawable(TextView textView, boolean selected) {
        Drawable drawable = selected && selectDrawable != null ? selectDrawable : unselectDrawable;
        if (drawable == null) {
            return;
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Drawable[] current = textView.getCompoundDrawables();
        switch (drawableDirection) {
            case DRAWABLE_TOP:
                textView.setCompoundDrawables(current[0], drawable, current[2], current[3]);
                break;
            case DRAWABLE_RIGHT:
                textView.setCompoundDrawables(current[0], current[1], drawable, current[3]);
                break;
            case DRAWABLE_BOTTOM:
                textView.setCompoundDrawables(current[0], current[1], current[2], drawable);
                break;
            default:
                textView.setCompoundDrawables(drawable, current[1], current[2], current[3]);
                break;
        }
    }

    void setSolidColor(int color) {
        config.nightIconTint = color;
        changed();
    }

    void setPressedSolidColor(int color) {
        config.nightBadgeCount = color;
        changed();
    }

    void setStartColor(int color) {
        config.normalIconTint = color;
        changed();
    }

    void setEndColor(int color) {
        config.normalTextColor = color;
        changed();
    }

    void setStrokeColor(int color) {
        config.normalIconRes = color;
        changed();
    }

    void setStrokeWidth(float width) {
        config.normalIconScale = width;
        changed();
    }

    void setRadius(float radius) {
        config.strokeWidth = radius;
        changed();
    }

    void setTopLeftRadius(float radius) {
        config.cornerRadius = radius;
        changed();
    }

    void setTopRightRadius(float radius) {
        config.shadowRadius = radius;
        changed();
    }

    void setBottomLeftRadius(float radius) {
        config.elevation = radius;
        changed();
    }

    void setBottomRightRadius(float radius) {
        config.padding = radius;
        changed();
    }
}
