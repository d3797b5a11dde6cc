package com.bravatro.kiwi.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Tags laid out in rows that wrap, each a rounded label. Colours apply to all tags, or per tag
 * through TagColor. Note: setBackgroundColor sets the tags' fill, not the group's.
 */
public class TagGroup extends ViewGroup {

    /**
     * Colours of one tag, as "#rrggbb" texts; an empty or bad text keeps the group's colour.
     */
    public static class TagColor {
        public final String backgroundColor;
        public final String textColor;
        public final String borderColor;
        public final String pressedColor;

        public TagColor(String backgroundColor, String textColor, String borderColor, String pressedColor) {
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
            this.borderColor = borderColor;
            this.pressedColor = pressedColor;
        }
    }

    private int textColor = Color.parseColor("#645873");
    private int borderColor = Color.parseColor("#F6F6FA");
    private int tagBackgroundColor = Color.parseColor("#F6F6FA");
    private int pressedBackgroundColor = Color.parseColor("#E6E6EA");
    private final int horizontalSpacing = dp(8);
    private final int verticalSpacing = dp(8);
    private final int paddingH = dp(10);
    private final int paddingV = dp(4);

    public TagGroup(Context context) {
        super(context);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    @Override
    public void setBackgroundColor(int color) {
        this.tagBackgroundColor = color;
    }

    public void setPressedBackgroundColor(int pressedBackgroundColor) {
        this.pressedBackgroundColor = pressedBackgroundColor;
    }

    public void setTags(List<? extends CharSequence> tags) {
        setTagsWithColors(tags, null);
    }

    /**
     * The number is kept for callers that pass a style; every tag looks the same here.
     */
    public void setTags(List<? extends CharSequence> tags, int style) {
        setTagsWithColors(tags, null);
    }

    /**
     * Tags with their own colours; a missing colour entry uses the group's colours.
     */
    /** Same as setTags(tags, style), for styled (spannable) texts. */
    public void setSpannableTags(List<? extends CharSequence> tags, int style) {
        setTags(tags, style);
    }

    /** Same as setTagsWithColors. */
    public void setTags(List<? extends CharSequence> tags, List<TagColor> colors) {
        setTagsWithColors(tags, colors);
    }

    public void setTagsWithColors(List<? extends CharSequence> tags, List<TagColor> colors) {
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            TagColor color = colors != null && i < colors.size() ? colors.get(i) : null;
            addView(createTag(tags.get(i), color));
        }
    }

    private int parse(String value, int fallback) {
        if (TextUtils.isEmpty(value)) {
            return fallback;
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    private View createTag(CharSequence text, TagColor color) {
        TextView tag = new TextView(getContext());
        tag.setText(text);
        tag.setGravity(Gravity.CENTER);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tag.setPadding(paddingH, paddingV, paddingH, paddingV);
        tag.setTextColor(color == null ? textColor : parse(color.textColor, textColor));
        int fill = color == null ? tagBackgroundColor : parse(color.backgroundColor, tagBackgroundColor);
        int border = color == null ? borderColor : parse(color.borderColor, borderColor);
        int pressed = color == null ? pressedBackgroundColor : parse(color.pressedColor, pressedBackgroundColor);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, rounded(pressed, border));
        background.addState(new int[]{}, rounded(fill, border));
        tag.setBackground(background);
        return tag;
    }

    private GradientDrawable rounded(int fill, int border) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dp(100));
        drawable.setColor(fill);
        drawable.setStroke(dp(1), border);
        return drawable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (!unbounded && lineWidth > 0 && lineWidth + horizontalSpacing + childWidth > maxWidth) {
                width = Math.max(width, lineWidth);
                height += lineHeight + verticalSpacing;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += (lineWidth > 0 ? horizontalSpacing : 0) + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        width = Math.max(width, lineWidth);
        height += lineHeight;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + horizontalSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
