package com.braletia.shape;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText whose background is drawn from the ShapeView attributes (solid, gradient, stroke and
 * corner values, with selected and pressed variants) and whose text, text color, text size and
 * compound drawable follow the selected state (text / select_text, text_color /
 * select_text_color, unselect_drawable / select_drawable placed by drawable_direction).
 */
public class AnsenEditText extends EditText {
    private ShapeHelper helper;

    public AnsenEditText(Context context) {
        this(context, null);
    }

    public AnsenEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public AnsenEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new ShapeHelper(this, context, attrs);
        helper.applyText(this, isSelected());
        helper.applyBackground();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (helper != null) {
            helper.applyText(this, selected);
            helper.onSelectedChanged();
        }
    }

    /** Shows the given HTML; null shows nothing. */
    public void setHtmlText(String html) {
        if (html == null) {
            setText("");
            return;
        }
        setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }

    /** Drawable shown (at drawable_direction) while the view is selected. */
    public void setSelectDrawable(int resId) {
        helper.selectDrawable = resId == 0 ? null : getContext().getResources().getDrawable(resId, getContext().getTheme());
        helper.applyCompoundDrawable(this, isSelected());
    }

    /** Drawable shown (at drawable_direction) while the view is not selected. */
    public void setUnselectDrawable(int resId) {
        helper.unselectDrawable = resId == 0 ? null : getContext().getResources().getDrawable(resId, getContext().getTheme());
        helper.applyCompoundDrawable(this, isSelected());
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

    /**
     * Sets the selected state; with resetBackground the background is rebuilt for that state
     * whatever selected_reset_background says.
     */
    public void setSelected(boolean selected, boolean resetBackground) {
        setSelected(selected);
        if (resetBackground) {
            helper.applyBackground();
        }
    }
}
