package fj;

import app.audio.AudioRecorderManager;

/**
 * Records a voice clip into a folder for a view, over the app's shared recorder
 * ({@link AudioRecorderManager}), and reports to the view's {@link Callback}.
 */
public class AudioRecordManager {

    /**
     * What a recording view hears while recording.
     */
    public interface Callback {
        /** Recording into this file has started. */
        void onRecordStart(String filePath);

        /** Whether the microphone could be had; recording runs only after true. */
        void onReady(boolean isReady);

        /** The recording stopped; the file holds duration ms of sound. */
        void onPrepareFinish(String filePath, long duration);

        /** Recorded so far, in ms. */
        void onProgress(long duration);

        void onError(String msg);
    }

    private static class InstanceHolder {
        private static final AudioRecordManager INSTANCE = new AudioRecordManager();
    }

    public static AudioRecordManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void startRecord(String saveDir, final Callback callback) {
        AudioRecorderManager recorder = AudioRecorderManager.getInstance();
        recorder.setAudioDir(saveDir);
        recorder.setListener(new AudioRecorderManager.RecordingListener() {
            @Override
            public void onStartResult(boolean success) {
                if (callback != null) {
                    callback.onReady(success);
                }
            }

            @Override
            public void onStarted(String filePath) {
                if (callback != null) {
                    callback.onRecordStart(filePath);
                }
            }

            @Override
            public void onTick(long durationMs) {
                if (callback != null) {
                    callback.onProgress(durationMs);
                }
            }

            @Override
            public void onVolumeChanged(long durationMs, int amplitude) {
            }

            @Override
            public void onStopped(String filePath, long durationMs) {
                if (callback != null) {
                    callback.onPrepareFinish(filePath, durationMs);
                }
            }

            @Override
            public void onError(String message) {
                if (callback != null) {
                    callback.onError(message);
                }
            }
        });
        recorder.startRecording();
    }

    public void stopRecord() {
        AudioRecorderManager.getInstance().stopRecording();
    }
}
