/*
 * Builds view backgrounds from shape attributes. parseConfig reads the ShapeView styleable into a
 * ThemeValues. applyBackground then turns that config into a StateListDrawable using
 * buildGradientDrawable, and uses buildLayeredDrawable with applyStrokeInset when a stroke
 * direction is set. Colors and stroke values come from the config's resolve getters.
 * applyBackground writes selected and nightMode onto the same config before building, so the
 * config passed in is changed by the call.
 */
package app.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.braletia.shape.R;
import theme.ThemeValues;

public class ShapeBackground {
    /**
     * The integer form of a gradient direction, as stored from the color_orientation attribute
     * (default 1). toOrientation and orientationToIndex convert both ways, and any unknown value
     * or orientation falls back to LEFT_RIGHT.
     */
    private static final int ORIENTATION_LEFT_RIGHT = 1;
    private static final int ORIENTATION_RIGHT_LEFT = 2;
    private static final int ORIENTATION_TOP_BOTTOM = 3;
    private static final int ORIENTATION_BOTTOM_TOP = 4;
    private static final int ORIENTATION_TR_BL = 5;
    private static final int ORIENTATION_BR_TL = 6;
    private static final int ORIENTATION_BL_TR = 7;
    private static final int ORIENTATION_TL_BR = 8;

    public static void applyBackground(View view, ThemeValues config) {
        if (view == null || config == null) return;

        // The selection state at call time is stored on config. The resulting drawable has no
        // selected-state entry, so a later setSelected does not change it, and this must be called
        // again.
        config.selected = view.isSelected();

        // This branch builds the same config twice, first with nightMode false for the normal
        // drawable and then with nightMode true for the pressed one. It ignores the stroke
        // direction, and it leaves config.nightMode set to true afterwards.
        if (config.hasBadge()) {
            // 带按压状态的背景
            StateListDrawable stateList = new StateListDrawable();
            config.nightMode = false;
            GradientDrawable normal = buildGradientDrawable(config);
            config.nightMode = true;
            GradientDrawable pressed = buildGradientDrawable(config);
            // The pressed entry must be added first: StateListDrawable uses the first matching
            // entry, and the empty state set matches every state, so adding it earlier would hide
            // the pressed drawable.
            stateList.addState(new int[]{android.R.attr.state_pressed}, pressed);
            stateList.addState(new int[]{}, normal);
            view.setBackground(stateList);
        } else {
            // 普通背景
            StateListDrawable stateList = new StateListDrawable();
            // A nonzero stroke direction (kept in lineSpacing) needs the inset layer form. Without
            // it, a single gradient is used with its corner radii.
            if (config.lineSpacing != 0) {
                Drawable layered = buildLayeredDrawable(config);
                stateList.addState(new int[]{}, layered);
            } else {
                GradientDrawable gradient = buildGradientDrawable(config);
                stateList.addState(new int[]{}, gradient);
            }
            view.setBackground(stateList);
        }
    }

    /**
     * 构建带描边的分层Drawable
     */
    public static Drawable buildLayeredDrawable(ThemeValues config) {
        // The result is nested: a one-layer LayerDrawable carrying the insets, wrapped in a
        // StateListDrawable with only a default state, which applyBackground wraps once more.
        StateListDrawable drawable = new StateListDrawable();

        Drawable gradientDrawable = buildGradientDrawable(config);
        Drawable[] layers = {gradientDrawable};

        LayerDrawable layerDrawable = new LayerDrawable(layers);
        applyStrokeInset(layerDrawable, config);

        drawable.addState(new int[]{}, layerDrawable);
        return drawable;
    }

    /**
     * 解析Shape属性配置
     */
    public static ThemeValues parseConfig(Context context, AttributeSet attrs) {
        // Each field receives the attribute named on its line, not what the field name suggests.
        // For example, stroke_direction goes into lineSpacing and corners_radius into strokeWidth,
        // and the builders read them under those names. Color attributes default to transparent
        // (0), which the builders treat as unset.
        ThemeValues config = new ThemeValues();
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ShapeView);

        // 颜色属性
        config.nightIconTint = array.getColor(R.styleable.ShapeView_solid_color, Color.TRANSPARENT);
        config.nightTextColor = array.getColor(R.styleable.ShapeView_select_solid_color, Color.TRANSPARENT);
        config.nightBadgeCount = array.getColor(R.styleable.ShapeView_pressed_solid_color, Color.TRANSPARENT);

        // 渐变色属性
        config.normalIconTint = array.getColor(R.styleable.ShapeView_start_color, Color.TRANSPARENT);
        config.normalStyle = array.getColor(R.styleable.ShapeView_center_color, Color.TRANSPARENT);
        config.normalTextColor = array.getColor(R.styleable.ShapeView_end_color, Color.TRANSPARENT);

        // 选中状态渐变色
        config.selectedIconSize = array.getColor(R.styleable.ShapeView_select_start_color, Color.TRANSPARENT);
        config.selectedStyle = array.getColor(R.styleable.ShapeView_select_center_color, Color.TRANSPARENT);
        config.selectedTextColor = array.getColor(R.styleable.ShapeView_select_end_color, Color.TRANSPARENT);

        // 按压状态渐变色
        config.giftCount = array.getColor(R.styleable.ShapeView_pressed_start_color, Color.TRANSPARENT);
        config.badgeCount = array.getColor(R.styleable.ShapeView_pressed_center_color, Color.TRANSPARENT);
        config.unreadCount = array.getColor(R.styleable.ShapeView_pressed_end_color, Color.TRANSPARENT);

        // 渐变方向
        config.hintTextSize = array.getInt(R.styleable.ShapeView_color_orientation, 1);

        // 描边属性
        config.normalIconRes = array.getColor(R.styleable.ShapeView_stroke_color, Color.TRANSPARENT);
        config.selectedIconRes = array.getColor(R.styleable.ShapeView_select_stroke_color, Color.TRANSPARENT);
        config.normalIconScale = array.getDimension(R.styleable.ShapeView_stroke_width, 0f);
        config.selectedIconScale = array.getDimension(R.styleable.ShapeView_select_stroke_width, 0f);

        // 描边方向
        config.lineSpacing = array.getInt(R.styleable.ShapeView_stroke_direction, 0);

        // 虚线属性
        config.nightIconScale = array.getDimension(R.styleable.ShapeView_dash_width, 0f);
        config.dimAmount = array.getDimension(R.styleable.ShapeView_dash_gap, 0f);

        // 圆角半径
        config.strokeWidth = array.getDimension(R.styleable.ShapeView_corners_radius, 0f);
        config.cornerRadius = array.getDimension(R.styleable.ShapeView_top_left_radius, 0f);
        config.shadowRadius = array.getDimension(R.styleable.ShapeView_top_right_radius, 0f);
        config.elevation = array.getDimension(R.styleable.ShapeView_bottom_left_radius, 0f);
        config.padding = array.getDimension(R.styleable.ShapeView_bottom_right_radius, 0f);

        // 形状类型
        config.borderWidth = array.getInt(R.styleable.ShapeView_shape_view, GradientDrawable.RECTANGLE);
        config.nightIconRes = array.getInt(R.styleable.ShapeView_scale_type, 0);
        config.iconAlpha = array.getDimension(R.styleable.ShapeView_stroke_space, 0f);

        // 文本属性
        config.normalLabel = array.getString(R.styleable.ShapeView_text);
        config.selectedLabel = array.getString(R.styleable.ShapeView_select_text);

        // 其他属性
        config.normalIconSize = array.getColor(R.styleable.ShapeView_text_color, 0);
        config.selectedIconTint = array.getColor(R.styleable.ShapeView_select_text_color, 0);
        array.getDimensionPixelSize(R.styleable.ShapeView_text_size, 0);
        array.getDimensionPixelSize(R.styleable.ShapeView_select_text_size, 0);
        config.normalBackground = array.getDrawable(R.styleable.ShapeView_unselect_drawable);
        config.selectedBackground = array.getDrawable(R.styleable.ShapeView_select_drawable);
        config.titleTextSize = array.getInt(R.styleable.ShapeView_drawable_direction, 0);

        // 布尔状态
        config.pressed = array.getBoolean(R.styleable.ShapeView_border_gradient, false);
        config.enabled = array.getBoolean(R.styleable.ShapeView_text_gradient, false);
        // Unlike the other flags, this one defaults to true when the attribute is absent.
        config.visible = array.getBoolean(R.styleable.ShapeView_selected_reset_background, true);

        // recycle must come after every read; the TypedArray may not be used once recycled.
        array.recycle();
        return config;
    }

    /**
     * 应用描边间距
     */
    public static void applyStrokeInset(LayerDrawable drawable, ThemeValues config) {
        // 负值表示向外扩展
        int inset = -(int) config.resolveIconScale();
        int spacing = config.lineSpacing;

        // Argument order is left, top, right, bottom. A side keeps a zero inset, and so a visible
        // stroke, when all of its mask bits are set: 3, 48, 5 and 80 are the values of Gravity
        // LEFT, TOP, RIGHT and BOTTOM. For example, 3 keeps only the left stroke, and 7 keeps both
        // left and right.
        drawable.setLayerInset(0,
                (spacing & 3) == 3 ? 0 : inset,
                (spacing & 48) == 48 ? 0 : inset,
                (spacing & 5) == 5 ? 0 : inset,
                (spacing & 80) == 80 ? 0 : inset);
    }

    /**
     * A null or unrecognized orientation maps to 1, the same default that parseConfig uses.
     */
    public static int orientationToIndex(GradientDrawable.Orientation orientation) {
        if (orientation == GradientDrawable.Orientation.LEFT_RIGHT) return ORIENTATION_LEFT_RIGHT;
        if (orientation == GradientDrawable.Orientation.RIGHT_LEFT) return ORIENTATION_RIGHT_LEFT;
        if (orientation == GradientDrawable.Orientation.TOP_BOTTOM) return ORIENTATION_TOP_BOTTOM;
        if (orientation == GradientDrawable.Orientation.BOTTOM_TOP) return ORIENTATION_BOTTOM_TOP;
        if (orientation == GradientDrawable.Orientation.TR_BL) return ORIENTATION_TR_BL;
        if (orientation == GradientDrawable.Orientation.BR_TL) return ORIENTATION_BR_TL;
        if (orientation == GradientDrawable.Orientation.BL_TR) return ORIENTATION_BL_TR;
        if (orientation == GradientDrawable.Orientation.TL_BR) return ORIENTATION_TL_BR;
        return ORIENTATION_LEFT_RIGHT;
    }

    public static GradientDrawable.Orientation toOrientation(int index) {
        if (index == ORIENTATION_LEFT_RIGHT) return GradientDrawable.Orientation.LEFT_RIGHT;
        if (index == ORIENTATION_RIGHT_LEFT) return GradientDrawable.Orientation.RIGHT_LEFT;
        if (index == ORIENTATION_TOP_BOTTOM) return GradientDrawable.Orientation.TOP_BOTTOM;
        if (index == ORIENTATION_BOTTOM_TOP) return GradientDrawable.Orientation.BOTTOM_TOP;
        if (index == ORIENTATION_TR_BL) return GradientDrawable.Orientation.TR_BL;
        if (index == ORIENTATION_BR_TL) return GradientDrawable.Orientation.BR_TL;
        if (index == ORIENTATION_BL_TR) return GradientDrawable.Orientation.BL_TR;
        if (index == ORIENTATION_TL_BR) return GradientDrawable.Orientation.TL_BR;
        return GradientDrawable.Orientation.LEFT_RIGHT;
    }

    /**
     * 构建GradientDrawable
     */
    public static GradientDrawable buildGradientDrawable(ThemeValues config) {
        GradientDrawable drawable = new GradientDrawable();

        // A gradient needs both a start and an end color, with the center being optional.
        // Otherwise a nonzero solid color is used, and with neither the drawable has no fill.
        // Since 0 means unset, fully transparent black can never be a chosen color.
        int startColor = config.resolveIconTint();
        int centerColor = config.resolveStyleIndex();
        int endColor = config.resolveStyle();
        int solidColor = config.resolveTextColor();

        // 设置颜色或纯色
        if (startColor != 0 && endColor != 0) {
            if (centerColor != 0) {
                drawable.setColors(new int[]{startColor, centerColor, endColor});
            } else {
                drawable.setColors(new int[]{startColor, endColor});
            }
            drawable.setOrientation(toOrientation(config.hintTextSize));
        } else if (solidColor != 0) {
            drawable.setColor(solidColor);
        }

        // 设置描边
        int strokeColor = config.resolveIconRes();
        float strokeWidth = config.resolveIconScale();
        float dashWidth = config.nightIconScale;
        float dashGap = config.getDimAmount();

        // A stroke is drawn only when both color and width are nonzero. It is dashed only when
        // both dash width and gap are nonzero, and the width is truncated to whole pixels.
        if (strokeColor != 0 && strokeWidth != 0) {
            if (dashWidth != 0 && dashGap != 0) {
                // 虚线
                drawable.setStroke((int) strokeWidth, strokeColor, dashWidth, dashGap);
            } else {
                // 实线
                drawable.setStroke((int) strokeWidth, strokeColor);
            }
        }

        // 设置形状
        drawable.setShape(config.borderWidth);

        // 设置圆角
        if (config.lineSpacing != 0) {
            // 指定描边方向时不设置圆角
            return drawable;
        }

        // Reaching here means no stroke direction is set. Per-corner radii take priority, and
        // setCornerRadii expects x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left.
        float topLeft = config.cornerRadius;
        float topRight = config.shadowRadius;
        float bottomLeft = config.elevation;
        float bottomRight = config.padding;

        if (topLeft != 0 || topRight != 0 || bottomLeft != 0 || bottomRight != 0) {
            drawable.setCornerRadii(new float[]{
                    topLeft, topLeft,
                    topRight, topRight,
                    bottomRight, bottomRight,
                    bottomLeft, bottomLeft
            });
        } else if (config.strokeWidth > 0) {
            // The single radius from corners_radius applies only when all four per-corner radii
            // are zero.
            drawable.setCornerRadius(config.strokeWidth);
        }

        return drawable;
    }
}
