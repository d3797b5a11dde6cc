/*
 * Static helper whose applyDuration does nothing with its arguments.
 */
package recorder;

public final class RecorderUtil {

    public static void applyDuration(RecorderCallback callback, long duration) {

    }

}
