/*
 * Singleton facade that forwards playback requests and state queries to the shared
 * MediaPlayerManager instance and its voice manager. The nested Holder creates the single
 * SoundManager when that class is first loaded, which JVM class initialization makes thread-safe.
 * All playback state lives in MediaPlayerManager, so this class keeps no fields of its own.
 */
package com.app.util;

import app.audio.AudioPlayManager;
import app.audio.MediaPlayerManager;

import android.content.Context;

/**
 * Audio player
 *
 */
@Deprecated
public class SoundManager {
    /**
     * Level constants, from lowest to highest, for the int level arguments below.
     */
    public static final int LEVEL_LOW = 1;
    public static final int LEVEL_NORMAL = 2;
    public static final int LEVEL_MIDDLE = 3;
    public static final int LEVEL_HEIGHT = 4;

    public static SoundManager getInstance() {
        return Holder.instance;
    }

    public static class Holder {
        public static SoundManager instance = new SoundManager();

        private Holder() {
        }
    }

    private SoundManager() {
    }

    public boolean isPlaying() {
        // Reports the voice manager's isPlaying2 result unchanged.
        return MediaPlayerManager.getInstance().getVoiceManager().isPlaying2();
    }

    public void setAudioLevel(int level) {
        // Hands the level straight to the voice manager as its play state.
        MediaPlayerManager.getInstance().getVoiceManager().setPlayState(level);
    }

    public void resetLevel(){
        MediaPlayerManager.getInstance().getVoiceManager().resetPlayState();
    }


    public boolean isCallLevel() {
        // Reports the voice manager's looping flag as the call-level check.
        return MediaPlayerManager.getInstance().getVoiceManager().isLooping();
    }

    /**
     * Synchronized so concurrent callers start one after another; every listener callback is
     * empty, so start, progress, completion and errors are ignored.
     */
    public synchronized void play(Context context, String audioPath, boolean isEarphoneOn, int audioLevel) {
        MediaPlayerManager.getInstance().startRecordingSimple(audioPath, new AudioPlayManager.PlayStateListener() {
            @Override
            public void onPlayStart() {

            }

            @Override
            public void onPlayTime(long time) {

            }

            @Override
            public void onPlayComplete() {

            }

            @Override
            public void onPlayStop() {

            }

            @Override
            public void onPlayDestroy() {

            }

            @Override
            public void onPlayError(String error) {

            }
        });
    }

    public void playAssetsAudio(Context context, String fullName, boolean isEarphoneOn, int audioLevel) {
        // Passes the name, earphone flag and level to MediaPlayerManager unchanged.
        MediaPlayerManager.getInstance().startPlayback(fullName, isEarphoneOn, audioLevel);
    }

    public void stopPlay() {
        MediaPlayerManager.getInstance().release();
    }

    public void onDestroy() {
        MediaPlayerManager.getInstance().stopPlayback();
    }
}
