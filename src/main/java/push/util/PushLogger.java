package push.util;

import android.util.Log;

/**
 * Log of the push channels; writes only while debug is on.
 */
public final class PushLogger {
    public static final String TAG = "push";
    public static volatile boolean debug = false;

    private PushLogger() {
    }

    public static void log(String message) {
        if (debug) {
            Log.d(TAG, String.valueOf(message));
        }
    }
}
