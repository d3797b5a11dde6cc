/*
 * Deprecated hook that receives the context, the Glide instance and its Registry on attach.
 */
package app.glide.hook;

import android.content.Context;

import com.bumptech.glide.Registry;
import com.bumptech.glide.Glide;

@Deprecated
public interface ContextCallback {
    void onAttach(Context context, Glide component, Registry target);
}
