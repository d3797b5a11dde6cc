package app.log;

import android.util.Log;

/** Log tag-message pairs to logcat. */
public class LogcatSink implements LogSink {
    /**
     * Shared instance returned by getInstance; its tag and level fields are public and mutable, so
     * changes affect every user.
     */
    public static final LogcatSink INSTANCE = new LogcatSink();

    /**
     * Prefix put in front of every tag printed to logcat. Default is "unknown".
     */
    public String tag = "unknown";
    /**
     * Level threshold for logging calls to be accepted by this sink. Default is Log.WARN.
     */
    public int level = Log.WARN;

    public static LogcatSink getInstance() {
        return INSTANCE;
    }

    public final void printTagged(int priority, String tag, String message) {
        Log.println(priority, withTag(tag), message);
    }

    public final String withTag(String tag) {
        // A null prefix prints the caller's tag unchanged; otherwise "unknown" and "Chat" give
        // "unknown:Chat".
        if (this.tag != null) {
            return this.tag + ":" + tag;
        }
        return tag;
    }

    @Override
    public boolean isLoggable(int priority) {
        // Accepts priorities at or above the threshold; with the default WARN, ERROR passes and
        // INFO is dropped.
        return level <= priority;
    }

    @Override
    public void log(String tag, String msg) {
        // Always prints at WARN, whatever priority the caller checked with isLoggable.
        this.printTagged(Log.WARN, tag, msg);
    }
}
