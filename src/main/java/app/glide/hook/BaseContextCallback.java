/*
 * Abstract ContextCallback whose onAttach does nothing, so subclasses override only what they
 * need.
 */
package app.glide.hook;

import android.content.Context;

import com.bumptech.glide.Registry;
import com.bumptech.glide.Glide;

public abstract class BaseContextCallback implements ContextCallback {

    public @Override void onAttach(Context context, Glide component, Registry target) {}
}
