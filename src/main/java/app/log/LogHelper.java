/*
 * Formats printf-style messages and sends them at warn level to the shared static sink, checking
 * isLoggable first so nothing is formatted when warnings are filtered out.
 */
package app.log;

import android.util.Log;

/** Logging utility class */
public class LogHelper {
    public static LogSink sink = LogcatSink.getInstance();

    public static void warn(Class<?> clazz, String format, Object... args) {
        if (sink.isLoggable(Log.WARN)) {
            sink.log(tagOf(clazz), format(format, args));
        }
    }

    public static void warnTagged(String tag, String format, Object... args) {
        if (sink.isLoggable(Log.WARN)) {
            sink.log(tag, format(format, args));
        }
    }

    public static String tagOf(Class<?> clazz) {
        return clazz.getSimpleName();
    }

    public static String format(String format, Object... args) {
        // A null locale means no localization is applied to the formatted values.
        return String.format(null, format, args);
    }
}
