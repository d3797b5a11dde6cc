/*
 * Holds a control's style values as public fields and chooses among normal, selected and night
 * variants. Every field starts at zero, null or false and is never checked, so unset values
 * resolve to those defaults. The resolvers that have night fields test nightMode before selected;
 * the label, background drawable, icon resource, icon scale and icon size resolvers look only at
 * selected. hasBadge and hasNightColors report configuration by testing fields for non-zero
 * values.
 */
package theme;

import android.graphics.drawable.Drawable;

// 控件在普通、选中和夜间三种状态下的样式配置
public class ThemeValues {
    public int borderWidth;
    public int normalIconTint;
    public float elevation;
    public Drawable normalBackground;
    public int nightStyle;
    public int selectedIconTint;
    public float shadowRadius;
    public int nightBackgroundColor;
    public Drawable selectedBackground;
    public int selectedTextColor;
    public int selectedIconRes;
    public String selectedLabel;
    public float dimAmount;
    public int normalIconSize;
    public int selectedIconSize;
    public int iconPadding;
    public int gravity;
    public int nightTextColor;
    public boolean visible;
    public float cornerRadius;
    public int nightIconTint;
    public int normalStyle;
    public float selectedIconScale;
    public String normalLabel;
    public int normalBackgroundColor;
    public int selectedBackgroundColor;
    public int lineSpacing;
    public float iconAlpha;
    public float normalIconScale;
    public int normalTextColor;
    public float padding;
    public float strokeWidth;
    public int selectedStyle;
    public float textSize;
    public int textGravity;
    public int normalIconRes;
    public int nightBadgeCount;
    public int giftCount;
    public int badgeCount;
    public int unreadCount;
    public int hintTextSize;
    public float nightIconScale;
    public int nightIconRes;
    public int titleTextSize;
    /**
     * All four flags start false, so a new instance resolves to its normal variants until selected
     * or nightMode is set.
     */
    public boolean selected = false;
    public boolean nightMode = false;
    public boolean pressed = false;
    public boolean enabled = false;

    public float getPadding() {
        return padding;
    }

    /**
     * Returns null when the chosen label was never set.
     */
    public String resolveLabel() {
        return selected ? selectedLabel : normalLabel;
    }

    public Drawable resolveBackground() {
        return selected ? selectedBackground : normalBackground;
    }

    public int resolveStyleIndex() {
        // Night mode takes precedence over the selected flag, so a selected control in night mode
        // uses the pressed colour (badgeCount), not selectedStyle. The same order applies to text
        // color, background color and icon tint.
        if (nightMode) return badgeCount;
        return selected ? selectedStyle : normalStyle;
    }

    public int resolveTextColor() {
        if (nightMode) return nightBadgeCount;
        return selected ? nightTextColor : nightIconTint;
    }

    // 渐变结束色，与 resolveIconTint（起始色）和 resolveStyleIndex（中间色）一组
    public int resolveStyle() {
        if (nightMode) return unreadCount;
        return selected ? selectedTextColor : normalTextColor;
    }

    // 是否配置了按压状态的颜色
    public boolean hasBadge() {
        // Zero means unset here, so a colour deliberately set to 0 cannot be told apart from a
        // missing one.
        return nightBadgeCount != 0 || giftCount != 0 || badgeCount != 0 || unreadCount != 0;
    }

    public int resolveIconRes() {
        return selected ? selectedIconRes : normalIconRes;
    }

    public float getDimAmount() { return dimAmount; }

    public int resolveBackgroundColor() {
        // Night mode wins over selection: with nightMode and selected both true,
        // nightBackgroundColor is returned.
        if (nightMode) return nightBackgroundColor;
        return selected ? selectedBackgroundColor : normalBackgroundColor;
    }

    public float resolveIconScale() {
        // nightMode is not consulted, so nightIconScale has no effect through this method.
        return selected ? selectedIconScale : normalIconScale;
    }

    public int resolveIconTint() {
        if (nightMode) return giftCount;
        return selected ? selectedIconSize : normalIconTint;
    }

    public int resolveIconSize() {
        // Ignores nightMode; only selected picks between the two sizes.
        return selected ? selectedIconSize : normalIconSize;
    }

    // 是否配置了任一夜间颜色
    public boolean hasNightColors() {
        // True when any of the three fields is non-zero. nightIconRes and nightIconScale are not
        // part of the check.
        return nightTextColor != 0 || nightBackgroundColor != 0 || nightIconTint != 0;
    }
}
