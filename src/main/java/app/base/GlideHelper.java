/*
 * Static shortcuts to Glide: one returns a request manager bound to a context, the other returns
 * the Glide instance for that context.
 */
package app.base;

import android.content.Context;

public final class GlideHelper {

    public static com.bumptech.glide.RequestManager getGlideHelperView(Context context) {
        return com.bumptech.glide.Glide.with(context);
    }

    public static com.bumptech.glide.Glide getGlide(Context context) {
        return com.bumptech.glide.Glide.get(context);
    }
}
