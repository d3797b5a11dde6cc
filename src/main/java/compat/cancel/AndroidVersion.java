/*
 * Checks whether the device runs API level R (Android 11) or newer.
 */
package compat.cancel;

import android.os.Build;

public class AndroidVersion {

    @Deprecated
    public static boolean isAndroidR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
