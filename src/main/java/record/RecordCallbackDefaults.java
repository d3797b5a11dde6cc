package record;

/**
 * Default bodies of RecordCallback methods, for implementations that only forward to them.
 */
public final class RecordCallbackDefaults {

    private RecordCallbackDefaults() {
    }

    /** By default progress needs no handling. */
    public static void onRecordProgress(RecordCallback callback, long duration) {
    }
}
