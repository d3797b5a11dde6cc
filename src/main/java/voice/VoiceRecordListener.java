package voice;

/**
 * What a voice-record view reports while the user records a clip. The views call the short
 * names (onStart, onFinish, onSend, onCancel, onReset, onError, checkPermission); each one hands
 * on to the more specific names below, so a screen overrides only the steps it cares about.
 */
public abstract class VoiceRecordListener {

    /**
     * Asked before recording starts; false keeps the view idle.
     */
    public boolean checkPermission() {
        return canStartRecord();
    }

    public boolean canStartRecord() {
        return canRecord();
    }

    public boolean canRecord() {
        return true;
    }

    public void onStart() {
        onRecordStart();
        onRecordStart(null);
    }

    public void onRecordStart() {
    }

    public void onRecordStart(String filePath) {
    }

    /**
     * The clip was too short; the argument is the minimum length in seconds.
     */
    public void onFinish(int minSeconds) {
        onShortRecord(minSeconds);
    }

    public void onShortRecord(int minSeconds) {
        onTooShort(minSeconds);
    }

    public void onTooShort(int minSeconds) {
        onRecordTooShort(minSeconds);
    }

    public void onRecordTooShort(int minSeconds) {
    }

    /**
     * The user sends the finished clip.
     */
    public void onSend(String filePath, long duration) {
        onRecordFinish(filePath, duration);
    }

    public void onRecordFinish(String filePath, long duration) {
        onRecordFinished(filePath, duration);
    }

    public void onRecordFinished(String filePath, long duration) {
        onRecordComplete(filePath, duration);
    }

    public void onRecordComplete(String filePath, long duration) {
        onPrepareFinish(filePath, duration);
    }

    public void onPrepareFinish(String filePath, long duration) {
        onVoicePath(filePath);
    }

    public void onVoicePath(String filePath) {
    }

    public void onCancel() {
        onRecordCancel();
    }

    public void onRecordCancel() {
        onRecordCancelled();
    }

    public void onRecordCancelled() {
    }

    /**
     * The recorded clip was thrown away and the view is back to idle.
     */
    public void onReset() {
        onRecordReset();
    }

    public void onRecordReset() {
        onRecordCleared();
    }

    public void onRecordCleared() {
        onRecordDiscard();
    }

    public void onRecordDiscard() {
    }

    public void onError(String message) {
        onRecordError(message);
    }

    public void onRecordError(String message) {
        onRecordFailed(message);
    }

    public void onRecordFailed(String message) {
        onRecordFailed();
    }

    public void onRecordFailed() {
    }
}
