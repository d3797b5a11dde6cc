/*
 * Static helper whose setRecordingOptions does nothing with its arguments.
 */
package app.audio;

public final class RecordingUtil {

    public static void setRecordingOptions(AudioRecorderManager.RecordingListener recordingListener, long maxTime, int permission) {
    }

}
