package audio;

/**
 * Events of a voice recording made through CoreAudioManager.
 */
public class RecordCallback {

    public interface RecordListener {
        /** The recorder started writing to path. */
        void onRecordReady(String path);

        /** Elapsed milliseconds and the current loudness in decibels, about ten times a second. */
        void onRecordProgress(long durationMs, int db);

        void onRecordDuration(long durationMs);

        void onRecordFinished(String path, long durationMs);

        void onRecordFailed(String message);

        void onPermissionResult(boolean granted);
    }
}
