/*
 * Callback contract for a recorder, covering progress, stop, saving with path and duration,
 * errors, lifecycle events and two state queries.
 */
package recorder;

public interface RecorderCallback {
    void onProgress(long duration);
    void onStop();
    void onError(String error);
    void onFileSaved(String path, long durationMillis);
    void onReset();
    boolean isRecording();
    boolean isActive();
    void onComplete();
    void onReady();
    void onDirectorySet(String dir);
    void onRelease();
    void onCancel();

}
