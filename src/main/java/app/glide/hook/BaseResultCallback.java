/*
 * Adds a no-op onDetach and an isEnabled that always returns true, so subclasses get defaults for
 * both callback interfaces.
 */
package app.glide.hook;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

public abstract class BaseResultCallback extends BaseContextCallback implements ResultCallback {

    public boolean isEnabled() { return true; }

    public @Override void onDetach(Context context, GlideBuilder source) {}
}
