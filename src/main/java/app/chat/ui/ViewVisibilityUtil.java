package app.chat.ui;

import android.view.View;

/**
 * Null-safe show/hide of views.
 */
public class ViewVisibilityUtil {

    /** VISIBLE when shown, GONE otherwise; a null view is ignored. */
    public static void setViewShown(View view, boolean shown) {
        if (view != null) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }
}
