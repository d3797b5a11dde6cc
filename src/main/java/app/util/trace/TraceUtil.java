package app.util.trace;

import android.os.Trace;

/**
 * Helper methods for emitting {@link Trace} events.
 */
public final class TraceUtil {

    /**
     * Writes a trace message to indicate that a given section of code has begun.
     *
     * @see Trace#beginSection(String)
     */
    public static void beginSection(String sectionName) {
        // Each beginSection must be matched by endSection on the same thread.
        Trace.beginSection(sectionName);
    }

    /**
     * Writes a trace message to indicate that a given section of code has ended.
     *
     * @see Trace#endSection()
     */
    public static void endSection() {
        Trace.endSection();
    }

}
