package audio;

/**
 * What a voice recorder reports to the chat screen while the user records a clip.
 */
public interface AudioRecordCallback {

    /**
     * Asked before recording; true means recording is blocked while a permission is requested.
     */
    boolean checkPermission();

    /**
     * Asked before recording; false keeps the recorder idle (e.g. during a call).
     */
    boolean canRecord();

    void onRecordStart();

    void onRecordPause();

    void onRecordResume();

    /** The recorder stopped, whatever the outcome. */
    void onStop();

    void onRecordCancel();

    /** The clip was too short to send. */
    void onTooShort();

    /** The clip is ready to send. */
    void onRecordFinish(String filePath, long duration);

    void onRecordError(String error);

    void onError(String message);

    /** How long the clip is so far; ignored unless the screen shows it. */
    default void onTimeUpdate(long duration) {
        AudioRecordCallbacks.onTimeUpdate(this, duration);
    }
}
