package app.font.callback;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/**
 * A font-load callback that can be handed to ResourcesCompat.getFont: a loaded font arrives as
 * onResult, a failed load as onError with the failure reason.
 */
public abstract class ResultCallback extends ResourcesCompat.FontCallback {

    /** The font was loaded; cancelled is true when the load was given up meanwhile. */
    public abstract void onResult(Typeface typeface, boolean cancelled);

    /** The font could not be loaded (a FontRequestCallback failure reason). */
    public abstract void onError(int errorCode);

    @Override
    public void onFontRetrieved(Typeface typeface) {
        onResult(typeface, false);
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        onError(reason);
    }
}
