package app.voice;

/**
 * Default handling of record events for a RecordListener that has nothing of its own to do.
 */
public final class RecordHelper {

    private RecordHelper() {
    }

    public static void onTick(RecordListener listener, long timesMills) {
    }
}
