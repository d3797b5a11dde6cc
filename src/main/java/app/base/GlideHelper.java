package app.base;

import android.content.Context;

public final class GlideHelper {

    public static CreateFamilyDialog getGlideHelperView(Context context) {
        // The cast succeeds only if Glide.with returns a CreateFamilyDialog; otherwise it throws
        // ClassCastException.
        return (CreateFamilyDialog) com.bumptech.glide.Glide.with(context);
    }

    public static com.bumptech.glide.Glide getGlide(Context context) {
        return com.bumptech.glide.Glide.get(context);
    }
}
