package app.voice;

/**
 * Callbacks for one recording session. The two boolean methods are queried, and the rest report
 * events.
 */
public interface VoiceListener {
    //准备就绪
    default boolean isRecordReady() {
        return !onPermissionCheck();
    }
    //录音中
    default boolean isRecording() {
        return !isRecordAllowed();
    }
    //停止录音
    default void onRecordStop() {
        onRecordEnd();
    }
    //重置录音
    default void onRecordReset() {
    }
    //录音开始
    void onRecordStart();
    //录音失败
    default void onRecordFailed(String error) {
        onRecordError(error);
    }
    //录音完成
    default void onRecordSuccess(String outPath, long duration) {
        onRecordFinish(outPath, duration);
    }
    //录音时长过短
    default void onRecordTooShort() {
    }
    //录音取消
    default void onRecordCancel() {
    }
    //录音取消提示
    default void onCancelHint() {
    }
    //录音警告
    default void onRecordWarning(String warning) {
        onShowMessage(warning);
    }

    // The names the chat screens implement; the events above are handed to them.

    /** False while recording must not start (for example during a call). */
    default boolean isRecordAllowed() {
        return canRecord();
    }

    default boolean canRecord() {
        return true;
    }

    /** True when a permission request was started instead, so recording does not start. */
    default boolean onPermissionCheck() {
        return checkPermission();
    }

    default boolean checkPermission() {
        return false;
    }

    default void onShowMessage(String message) {
        onRecordMessage(message);
    }

    default void onRecordMessage(String message) {
    }

    default void onRecordEnd() {
    }

    default void onRecordError(String message) {
    }

    default void onRecordFinish(String filePath, long duration) {
    }

    default void onRecordPrepare() {
    }

    default void onRecordTimeout() {
    }

    default void onRecordReady() {
    }

    default void onRecordAbort() {
    }
}
