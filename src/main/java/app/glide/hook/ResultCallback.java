/*
 * Deprecated hook that receives the context and GlideBuilder on detach.
 */
package app.glide.hook;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

@Deprecated
public interface ResultCallback {
    void onDetach(Context context, GlideBuilder source);
}
