package app.log;

/** Logging sink. */
public interface LogSink {
    /**
     * Returns true if this log sink is configured to accept logging calls with the specified {@code
     * priority}.
     */
    boolean isLoggable(int priority);

    /** Log a message to this sink. */
    void log(String tag, String msg);
}
