/*
 * Reads the four MaterialAlertDialog background insets from the theme, falling back to the
 * library's default dimensions. It then maps start and end onto left and right for the current
 * layout direction. calculateInsets produces the Rect, and createInset wraps a drawable with those
 * same amounts so its background is padded on each side.
 */
package app.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.view.View;

import com.google.android.material.R;
import com.google.android.material.internal.ThemeEnforcement;

public class DialogInsets {
    /**
     * defStyleAttr and defStyleRes are the default style attribute and style resource passed to
     * obtainStyledAttributes.
     */
    public static Rect calculateInsets(Context context, int defStyleAttr, int defStyleRes) {
        int right;
        int left;
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(context, null, R.styleable.MaterialAlertDialog, defStyleAttr, defStyleRes);
        // Each read falls back to the library's default dimen when neither the style nor the theme
        // sets that attribute.
        int insetStart = attributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetStart, context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start));
        int insetTop = attributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetTop, context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top));
        int insetEnd = attributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetEnd, context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end));
        int insetBottom = attributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetBottom, context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom));
        attributes.recycle();
        // Start and end insets swap sides in right-to-left layouts
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || context.getResources().getConfiguration().getLayoutDirection() != View.LAYOUT_DIRECTION_RTL) {
            // The SDK check short-circuits, so getLayoutDirection is only called on API 17 and
            // later. For example, start 16 and end 24 give left 16 and right 24 in left-to-right
            // layouts, and left 24 and right 16 in right-to-left ones.
            right = insetEnd;
            left = insetStart;
        } else {
            right = insetStart;
            left = insetEnd;
        }
        // The Rect holds inset widths in pixels, not screen coordinates.
        return new Rect(left, insetTop, right, insetBottom);
    }

    public static InsetDrawable createInset(Drawable drawable, Rect rect) {
        // InsetDrawable draws the wrapped drawable shrunk by these amounts on each side.
        return new InsetDrawable(drawable, rect.left, rect.top, rect.right, rect.bottom);
    }
}
