package app.log;

import android.util.Log;

/**
 * Debug and info logging under a caller's tag, used by the LAN peer detection.
 */
public class ChatView {

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
