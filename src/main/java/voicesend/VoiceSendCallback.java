/*
 * Callback type for voice-recording events, with a nested holder of static default bodies for each
 * event; the interface body holds only that nested class.
 */
package voicesend;

import kotlin.jvm.internal.Intrinsics;
import chat.sendvoice.RecordErrorCode;

public interface VoiceSendCallback {
    /**
     * Each default takes the callback as this_ but never reads it; the only work any default does
     * is check its reference arguments for null, throwing when one is null.
     */
    final class CallbackDefaults {
        public static void onRecordStart(VoiceSendCallback this_, String audioFilePath) {
            Intrinsics.checkNotNullParameter(audioFilePath, "audioFilePath");
        }

        /**
         * Primitive arguments such as size and duration need no check, so these bodies are empty.
         */
        public static void onVolume(VoiceSendCallback this_, int size) {
        }

        public static void onError(VoiceSendCallback this_, String message, RecordErrorCode errorCode) {
            Intrinsics.checkNotNullParameter(message, "message");
            Intrinsics.checkNotNullParameter(errorCode, "errorCode");
        }

        public static void onPreCancel(VoiceSendCallback this_) {
        }

        public static void onRecordFinish(VoiceSendCallback this_, String path, long duration) {
            Intrinsics.checkNotNullParameter(path, "path");
        }

        public static void onStop(VoiceSendCallback this_) {
        }

        public static void onTimeUpdate(VoiceSendCallback this_, long duration) {
        }

        public static void onUnPreCancel(VoiceSendCallback this_) {
        }

        public static void onCancel(VoiceSendCallback this_) {
        }
    }
}
