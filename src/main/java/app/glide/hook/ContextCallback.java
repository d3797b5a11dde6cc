package app.glide.hook;

import android.content.Context;

import com.bumptech.glide.Mk8_2;
import com.bumptech.glide.UL2_2;

@Deprecated
public interface ContextCallback {
    /**
     * Receives the context plus the two objects being joined when the hook attaches.
     */
    void onAttach(Context context, UL2_2 component, Mk8_2 target);
}
