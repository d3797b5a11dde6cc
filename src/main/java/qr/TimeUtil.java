package qr;

import java.util.Locale;

public class TimeUtil {

    /**
     * Seconds as "mm:ss", e.g. 75 gives "01:15"; an hour or more gives "h:mm:ss".
     */
    public static String formatTime(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
