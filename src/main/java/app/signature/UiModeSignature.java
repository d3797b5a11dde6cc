/*
 * Combines a delegate signature, which forContext takes from AppVersionSignature, with the
 * night-mode bits of the configuration, so cached images differ between light and dark themes.
 * Equality needs both parts to be equal. The disk key is the delegate's bytes followed by uiMode
 * as four big-endian bytes from ByteBuffer.
 */
package app.signature;

import com.bumptech.glide.util.Util;

import android.content.Context;
import android.content.res.Configuration;

import app.image.options.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * A signature that combines the app version signature with the night mode bits of the
 * current {@link android.content.res.Configuration#uiMode}.
 */
public final class UiModeSignature implements Key {
    public final int uiMode;
    public final Key delegate;

    public UiModeSignature(int uiMode, Key delegate) {
        this.uiMode = uiMode;
        this.delegate = delegate;
    }

    public static Key forContext(Context context) {
        final Key delegate = AppVersionSignature.getSignature(context);
        // Masking drops the UI-mode type bits, so a uiMode of UI_MODE_TYPE_NORMAL combined with
        // UI_MODE_NIGHT_YES keeps only UI_MODE_NIGHT_YES, and the signature changes only when
        // night mode changes.
        final int uiMode =
                context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new UiModeSignature(uiMode, delegate);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UiModeSignature) {
            UiModeSignature other = (UiModeSignature) o;
            return uiMode == other.uiMode && delegate.equals(other.delegate);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(delegate, uiMode);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The delegate is written first, and the order must stay fixed because the digest depends
        // on the byte order.
        delegate.updateDiskCacheKey(messageDigest);
        messageDigest.update(ByteBuffer.allocate(4).putInt(uiMode).array());
    }
}
