package com.app.player.ikj;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;

import com.app.player.MyVideoView;

/**
 * Player view used across the app. Adds to {@link MyVideoView} a {@link StateChangedCallback},
 * the cache flag for network videos and optional audio focus while playing.
 */
public class IjkVideoView extends MyVideoView {

    /**
     * State callbacks; every method has an empty default so callers override only what they need.
     */
    public interface StateChangedCallback {
        /** Play state changed (VideoView.STATE_*). */
        default void onPlayStateChanged(IjkVideoView videoView, int playState) {
        }

        /** Same event as onPlayStateChanged. */
        default void onStateUpdated(IjkVideoView videoView, int playState) {
        }

        /** Player state changed (VideoView.PLAYER_*: normal, full screen, tiny screen). */
        default void onPlayerStateChanged(IjkVideoView videoView, int playerState) {
        }

        /** Same event as onPlayerStateChanged. */
        default void onStateChanged(IjkVideoView videoView, int playerState) {
        }

        /** Same event as onPlayerStateChanged. */
        default void onPlayModeChanged(IjkVideoView videoView, int playMode) {
        }

        /** start() was refused (callback said no, or no url), so nothing plays. */
        default void onStart() {
        }

        /** Playback is not running any more: released, or start() was refused. */
        default void onStop() {
        }

        /** The player was released back to idle. */
        default void onStateReset() {
        }

        /** The player was released back to idle. */
        default void onPlayerReset() {
        }

        /** The player was released back to idle. */
        default void onPlayStopped() {
        }

        /** The video played to its end. */
        default void onCompletion() {
        }
    }

    private StateChangedCallback stateChangedCallback;
    private boolean canCache;
    private boolean enableAudioFocus = true;
    private boolean hasAudioFocus;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStateChangedCallback(StateChangedCallback callback) {
        this.stateChangedCallback = callback;
    }

    /**
     * Whether a network video may be cached while it plays.
     */
    public void setCanCache(boolean canCache) {
        this.canCache = canCache;
    }

    public boolean isCanCache() {
        return canCache;
    }

    /**
     * When enabled (the default) the view takes audio focus while playing and gives it up when
     * playback ends, fails or is released.
     */
    public void setEnableAudioFocus(boolean enableAudioFocus) {
        this.enableAudioFocus = enableAudioFocus;
        if (!enableAudioFocus) {
            abandonAudioFocus();
        }
    }

    private AudioManager getAudioManager() {
        return (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                hasAudioFocus = false;
                pause();
            }
        }
    };

    private void requestAudioFocus() {
        if (!enableAudioFocus || hasAudioFocus || isMute()) {
            return;
        }
        AudioManager audioManager = getAudioManager();
        if (audioManager != null) {
            hasAudioFocus = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
    }

    private void abandonAudioFocus() {
        if (!hasAudioFocus) {
            return;
        }
        AudioManager audioManager = getAudioManager();
        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
        hasAudioFocus = false;
    }

    @Override
    protected void setPlayState(int playState) {
        super.setPlayState(playState);
        if (playState == STATE_PLAYING) {
            requestAudioFocus();
        } else if (playState == STATE_IDLE || playState == STATE_PLAYBACK_COMPLETED || playState == STATE_ERROR) {
            abandonAudioFocus();
        }
        StateChangedCallback callback = stateChangedCallback;
        if (callback == null) {
            return;
        }
        callback.onPlayStateChanged(this, playState);
        callback.onStateUpdated(this, playState);
        switch (playState) {
            case STATE_IDLE:
                callback.onStop();
                callback.onStateReset();
                callback.onPlayerReset();
                callback.onPlayStopped();
                break;
            case STATE_START_ABORT:
                callback.onStart();
                callback.onStop();
                break;
            case STATE_PLAYBACK_COMPLETED:
                callback.onCompletion();
                break;
            default:
                break;
        }
    }

    @Override
    protected void setPlayerState(int playerState) {
        super.setPlayerState(playerState);
        StateChangedCallback callback = stateChangedCallback;
        if (callback != null) {
            callback.onPlayerStateChanged(this, playerState);
            callback.onStateChanged(this, playerState);
            callback.onPlayModeChanged(this, playerState);
        }
    }
}
