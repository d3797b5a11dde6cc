/*
 * Resolves colors from theme attributes through MaterialAttributes and combines them with the
 * androidx color helpers. The blending helpers build on each other: blendAttrColors resolves two
 * attributes, blendWithAlpha scales the overlay's own alpha, and applyAlpha composites that
 * overlay onto the base color.
 */
package app.color;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import com.google.android.material.resources.MaterialAttributes;

public class ColorUtils {
    /**
     * Both attributes go through resolveOrThrow, so a theme missing either one throws rather than
     * falling back.
     */
    public static int blendAttrColors(View view, int colorAttr, int alphaAttr, float alphaScale) {
        return blendWithAlpha(getViewAttrColor(view, colorAttr), getViewAttrColor(view, alphaAttr), alphaScale);
    }

    public static int resolveAttrData(Context context, int attrRes, int fallbackColor) {
        TypedValue typedValue = MaterialAttributes.resolve(context, attrRes);
        return typedValue != null ? typedValue.data : fallbackColor;
    }

    public static int blendWithAlpha(int baseColor, int colorWithAlpha, float alphaMultiplier) {
        // The overlay's alpha is multiplied and rounded, for example 255 × 0.38 = 96.9 becomes 97.
        // setAlphaComponent only accepts 0 to 255, so a multiplier that pushes the alpha past 255
        // or below 0 throws.
        return applyAlpha(baseColor, androidx.core.graphics.ColorUtils.setAlphaComponent(colorWithAlpha, Math.round(Color.alpha(colorWithAlpha) * alphaMultiplier)));
    }

    public static boolean isLightColor(int color) {
        // Fully transparent black (0) is always treated as dark; otherwise a relative luminance
        // above 0.5 counts as light, so white at 1.0 does and mid grey does not.
        return color != 0 && androidx.core.graphics.ColorUtils.calculateLuminance(color) > 0.5d;
    }

    public static int applyAlpha(int baseColor, int colorWithAlpha) {
        // colorWithAlpha is drawn over baseColor, so its alpha decides how much of the base shows
        // through.
        return androidx.core.graphics.ColorUtils.compositeColors(colorWithAlpha, baseColor);
    }

    public static int getViewAttrColor(View view, int attrRes) {
        return MaterialAttributes.resolveOrThrow(view, attrRes);
    }

    public static int resolveAttrOr(View view, int attrRes, int fallbackColor) {
        return resolveAttrData(view.getContext(), attrRes, fallbackColor);
    }

    public static int getThemeColor(Context context, int attrRes, String name) {
        return MaterialAttributes.resolveOrThrow(context, attrRes, name);
    }

    public static int scaleAlpha(int color, int alphaScale) {
        // alphaScale is a proportion out of 255 with integer division, for example alpha 200 and
        // scale 128 give 25600 / 255 = 100.
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, (alphaScale * Color.alpha(color)) / 255);
    }
}
