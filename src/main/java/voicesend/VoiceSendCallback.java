package voicesend;

import Dc591.Mk8_2;

import chat.sendvoice.RecordErrorCode;

public interface VoiceSendCallback {
    /**
     * No-op default bodies shared by implementations; they only check that non-null arguments are
     * present.
     */
    final class CallbackDefaults {
        public static void onRecordStart(VoiceSendCallback this_, String audioFilePath) {
            Mk8_2.ij4(audioFilePath, "audioFilePath");
        }

        public static void onVolume(VoiceSendCallback this_, int size) {
        }

        public static void onError(VoiceSendCallback this_, String message, RecordErrorCode errorCode) {
            Mk8_2.ij4(message, "message");
            Mk8_2.ij4(errorCode, "errorCode");
        }

        public static void onPreCancel(VoiceSendCallback this_) {
        }

        public static void onRecordFinish(VoiceSendCallback this_, String path, long duration) {
            Mk8_2.ij4(path, "path");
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
