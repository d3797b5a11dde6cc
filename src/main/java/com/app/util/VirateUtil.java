package com.app.util;

import android.content.Context;
import android.os.Vibrator;

/**
 * Short vibrations: a single pulse or a pattern.
 */
public class VirateUtil {

    public static Vibrator getVibrator(Context context) {
        if (context == null) {
            return null;
        }
        return (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = getVibrator(context);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(milliseconds);
        }
    }

    /**
     * repeat is the index in pattern to repeat from, or -1 to play the pattern once.
     */
    public static void vibrate(Context context, long[] pattern, int repeat) {
        Vibrator vibrator = getVibrator(context);
        if (vibrator != null && vibrator.hasVibrator() && pattern != null) {
            vibrator.vibrate(pattern, repeat);
        }
    }
}
