package app.glide.hook;

import android.content.Context;

import com.bumptech.glide.ll3_2;

@Deprecated
public interface ResultCallback {
    /**
     * Called with the context and the source object when the hook detaches.
     */
    void onDetach(Context context, ll3_2 source);
}
