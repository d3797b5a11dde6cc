/*
 * Concrete VoiceSendCallback whose methods each forward to the matching static body in
 * CallbackDefaults. Every event is therefore a no-op apart from null checks on reference
 * arguments. VoiceSendController stores instances of it under string keys and calls these methods
 * when recording events occur.
 */
package voicesend;

import kotlin.jvm.internal.Intrinsics;
import chat.sendvoice.RecordErrorCode;

/**
 * Base callback whose methods do nothing by default; subclasses override the events they need.
 */
public class VoiceSendCallbackAdapter implements VoiceSendCallback {
    public void onRecordStart(String audioFilePath) {
        // The null check runs here and again inside the default, so a null path fails before any
        // subclass logic that calls super.
        Intrinsics.checkNotNullParameter(audioFilePath, "audioFilePath");
        VoiceSendCallback.CallbackDefaults.onRecordStart(this, audioFilePath);
    }

    /**
     * Volume is passed through unchanged; the controller gives the same value to every registered
     * callback and to the dialog.
     */
    public void onVolume(int size) {
        VoiceSendCallback.CallbackDefaults.onVolume(this, size);
    }

    public void onError(String message, RecordErrorCode errorCode) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(errorCode, "errorCode");
        VoiceSendCallback.CallbackDefaults.onError(this, message, errorCode);
    }

    public void onPreCancel() {
        VoiceSendCallback.CallbackDefaults.onPreCancel(this);
    }

    /**
     * duration is whatever the controller received in finishRecord, in milliseconds there.
     */
    public void onRecordFinish(String path, long duration) {
        Intrinsics.checkNotNullParameter(path, "path");
        VoiceSendCallback.CallbackDefaults.onRecordFinish(this, path, duration);
    }

    public void onStop() {
        VoiceSendCallback.CallbackDefaults.onStop(this);
    }

    public void onTimeUpdate(long duration) {
        VoiceSendCallback.CallbackDefaults.onTimeUpdate(this, duration);
    }

    public void onUnPreCancel() {
        VoiceSendCallback.CallbackDefaults.onUnPreCancel(this);
    }

    public void onCancel() {
        VoiceSendCallback.CallbackDefaults.onCancel(this);
    }
}
