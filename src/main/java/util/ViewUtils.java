package util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * View helpers.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Takes the view out of its parent, if it has one.
     */
    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * Makes the view visible; a null view is ignored.
     */
    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the view but keeps its space in the layout (INVISIBLE); a null view is ignored.
     */
    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides the view and frees its space in the layout (GONE); a null view is ignored.
     */
    public static void gone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
