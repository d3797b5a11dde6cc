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

/**
 * Reads the Material alert dialog's background insets from the theme, falling back to the
 * library's default dimensions.
 */
public class DialogInsets {
    /**
     * i and i2 are the default style attribute and style resource passed to
     * obtainStyledAttributes.
     */
    public static Rect calculateInsets(Context context, int i, int i2) {
        int i3;
        int i4;
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(context, null, R.styleable.MaterialAlertDialog, i, i2);
        int dimensionPixelSize = attributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetStart, context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start));
        int dimensionPixelSize2 = attributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetTop, context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top));
        int dimensionPixelSize3 = attributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetEnd, context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end));
        int dimensionPixelSize4 = attributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetBottom, context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom));
        // Every value is read before recycle, since the TypedArray must not be used after it.
        attributes.recycle();
        // Start and end insets swap sides in right-to-left layouts
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || context.getResources().getConfiguration().getLayoutDirection() != View.LAYOUT_DIRECTION_RTL) {
            i3 = dimensionPixelSize3;
            i4 = dimensionPixelSize;
        } else {
            i3 = dimensionPixelSize;
            i4 = dimensionPixelSize3;
        }
        // For example, start 24 and end 16 give left 24 and right 16 in left-to-right, but left 16
        // and right 24 in right-to-left.
        return new Rect(i4, dimensionPixelSize2, i3, dimensionPixelSize4);
    }

    public static InsetDrawable createInset(Drawable drawable, Rect rect) {
        return new InsetDrawable(drawable, rect.left, rect.top, rect.right, rect.bottom);
    }
}
