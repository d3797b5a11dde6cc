/*
 * Stateless singleton facade that forwards to the AudioRecorderManager and AudioPlayManager
 * singletons. Several method names do not match their targets: the startRecordingWith… methods
 * play a file, and isRecordingActive reports playback.
 */
package app.audio;

public class MediaPlayerManager {

    public boolean isRecording() {
        return AudioRecorderManager.getInstance().isRecording();
    }

    public void stop() {
        AudioRecorderManager.getInstance().stopRecording();
    }

    /**
     * Plays filePath through AudioPlayManager with a fixed third argument of 1; it records
     * nothing.
     */
    public void startRecordingWithSettings(String filePath, boolean isLoop, AudioPlayManager.PlayStateListener playStateListener) {
        AudioPlayManager.getInstance().play(filePath, isLoop, 1, playStateListener);
    }

    public void release() {
        AudioPlayManager.getInstance().stop();
    }


    /**
     * Returns the same instance as getPlayer.
     */
    public AudioPlayManager getVoiceManager() {
        return AudioPlayManager.getInstance();
    }

    /** The shared player. */
    public AudioPlayManager getPlayer() {
        return AudioPlayManager.getInstance();
    }


    /**
     * The directory and listener are set before startRecording, because that call needs the
     * directory and the listener receives the permission result.
     */
    public void startRecording(String saveDirName, AudioRecorderManager.RecordingListener recordingListener) {

        AudioRecorderManager.getInstance().setAudioDir(saveDirName);
        AudioRecorderManager.getInstance().setListener(recordingListener);
        AudioRecorderManager.getInstance().startRecording();

    }

    /**
     * Reports AudioPlayManager's isPlaying2, not the recorder's state.
     */
    public boolean isRecordingActive() {
        return AudioPlayManager.getInstance().isPlaying2();
    }

    public void startRecordingSimple(String filePath, AudioPlayManager.PlayStateListener playStateListener) {
        startRecordingWithSettings(filePath, false, playStateListener);
    }

    /**
     * Unlike release, which stops playback, this releases the recorder and clears its listener.
     */
    public void dispose() {
        AudioRecorderManager.getInstance().release();
    }


    public void startPlayback(String assetName, boolean isLoop, int volume) {
        AudioPlayManager.getInstance().playAsset(assetName, isLoop, volume);
    }

    /**
     * Calls release on the player, while release above only calls stop.
     */
    public void stopPlayback() {
        AudioPlayManager.getInstance().release();
    }


    public static MediaPlayerManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public MediaPlayerManager() {
    }

    public static class InstanceHolder {
        public static MediaPlayerManager INSTANCE = new MediaPlayerManager();
    }

}
