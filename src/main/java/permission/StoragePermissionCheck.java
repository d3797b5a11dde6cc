package permission;

import android.os.Build;

/**
 * Storage access by Android version: from Android 10 (Q) on, shared files are read through the
 * paths the media store hands out rather than their old file paths.
 */
public class StoragePermissionCheck {

    /** Whether the new (Android 10+) file paths must be used. */
    public static boolean useNewFilePath() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
