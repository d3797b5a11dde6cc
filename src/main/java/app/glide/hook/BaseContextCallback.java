package app.glide.hook;

import android.content.Context;

import com.bumptech.glide.Mk8_2;
import com.bumptech.glide.UL2_2;

/**
 * No-op base so subclasses override only the hook they need.
 */
public abstract class BaseContextCallback implements ContextCallback {

    public @Override void onAttach(Context context, UL2_2 component, Mk8_2 target) {}
}
