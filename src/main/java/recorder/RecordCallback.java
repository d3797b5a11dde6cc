package recorder;

/**
 * What a voice recorder reports to the screen that records a chat voice message.
 */
public interface RecordCallback {

    /** Asked first: false keeps the recorder idle (e.g. during a call). */
    boolean canStart();

    /** Asked first: true when recording is blocked while a permission is requested. */
    boolean checkPermission();

    /** The recorder is prepared. */
    void onReady();

    void onStart();

    /** The user cancelled; nothing is sent. */
    void onCancel();

    /** The recording reached its longest allowed length. */
    void onTimeout();

    /** The clip is ready to send. */
    void onFinish(String path, long duration);

    void onStopped();

    /** The recorder was freed. */
    void onReleased();

    /** A message for the user, such as "too short". */
    void onErrorMessage(String message);

    void onRecordError(String errorMsg);
}
