// Stands in for DKVideoPlayer's com.dueeeke.videoplayer.player.VideoView (no registry serves it):
// a video view that plays a url with android.media.MediaPlayer onto a TextureView, reports its
// play states to its listeners and its controller, and scales the picture.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoView extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final int SCREEN_SCALE_DEFAULT = 0;
    public static final int SCREEN_SCALE_16_9 = 1;
    public static final int SCREEN_SCALE_4_3 = 2;
    public static final int SCREEN_SCALE_MATCH_PARENT = 3;
    public static final int SCREEN_SCALE_ORIGINAL = 4;
    public static final int SCREEN_SCALE_CENTER_CROP = 5;

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;
    public static final int STATE_START_ABORT = 8;

    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;
    public static final int PLAYER_TINY_SCREEN = 12;

    /** Play state (STATE_*) and player state (PLAYER_*) changes. */
    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }

    public static class SimpleOnStateChangeListener implements OnStateChangeListener {
        @Override
        public void onPlayerStateChanged(int playerState) {
        }

        @Override
        public void onPlayStateChanged(int playState) {
        }
    }

    protected MediaPlayer mediaPlayer;
    protected final FrameLayout playerContainer;
    protected TextureView textureView;
    protected Surface surface;
    protected BaseVideoController videoController;
    protected String url;
    protected Map<String, String> headers;
    protected boolean looping;
    protected boolean mute;
    protected int screenScaleType = SCREEN_SCALE_DEFAULT;
    protected int currentPlayState = STATE_IDLE;
    protected int currentPlayerState = PLAYER_NORMAL;
    protected boolean fullScreen;
    protected int videoWidth;
    protected int videoHeight;
    protected final List<OnStateChangeListener> listeners = new ArrayList<>();

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        playerContainer = new FrameLayout(context);
        playerContainer.setBackgroundColor(0xff000000);
        addView(playerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        setUrl(url, null);
    }

    public void setUrl(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public String getUrl() {
        return url;
    }

    public void setVideoController(BaseVideoController controller) {
        if (videoController != null) playerContainer.removeView(videoController);
        videoController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            playerContainer.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Starts from idle, or resumes a paused video. */
    public void start() {
        if (currentPlayState == STATE_IDLE || currentPlayState == STATE_ERROR
                || currentPlayState == STATE_START_ABORT) {
            startPrepare();
        } else if (isInPlaybackState()) {
            mediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
    }

    protected void startPrepare() {
        if (url == null || url.isEmpty()) {
            setPlayState(STATE_START_ABORT);
            return;
        }
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                setPlayState(STATE_PREPARED);
                mp.start();
                setPlayState(STATE_PLAYING);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setPlayState(STATE_PLAYBACK_COMPLETED);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setPlayState(STATE_ERROR);
                return true;
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                videoWidth = width;
                videoHeight = height;
                applyScale();
            }
        });
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(url), headers);
            mediaPlayer.setLooping(looping);
            float volume = mute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
            addTexture();
            setPlayState(STATE_PREPARING);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            setPlayState(STATE_ERROR);
        }
    }

    protected void addTexture() {
        if (textureView != null) playerContainer.removeView(textureView);
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        playerContainer.addView(textureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    protected void applyScale() {
        if (textureView == null || videoWidth <= 0 || videoHeight <= 0 || getWidth() <= 0) return;
        float viewRatio = getWidth() / (float) getHeight();
        float videoRatio = videoWidth / (float) videoHeight;
        float sx = 1f;
        float sy = 1f;
        if (screenScaleType == SCREEN_SCALE_CENTER_CROP) {
            if (videoRatio > viewRatio) sx = videoRatio / viewRatio; else sy = viewRatio / videoRatio;
        } else if (screenScaleType != SCREEN_SCALE_MATCH_PARENT) {
            if (videoRatio > viewRatio) sy = viewRatio / videoRatio; else sx = videoRatio / viewRatio;
        }
        textureView.setScaleX(sx);
        textureView.setScaleY(sy);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) mediaPlayer.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        applyScale();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) mediaPlayer.setSurface(null);
        if (surface != null) surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    protected boolean isInPlaybackState() {
        return mediaPlayer != null && currentPlayState != STATE_ERROR && currentPlayState != STATE_IDLE
                && currentPlayState != STATE_PREPARING && currentPlayState != STATE_START_ABORT;
    }

    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (isInPlaybackState() && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
    }

    public void release() {
        if (currentPlayState == STATE_IDLE) return;
        releasePlayer();
        if (textureView != null) {
            playerContainer.removeView(textureView);
            textureView = null;
        }
        setPlayState(STATE_IDLE);
    }

    protected void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public long getDuration() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(long pos) {
        if (isInPlaybackState()) mediaPlayer.seekTo((int) pos);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) mediaPlayer.setLooping(looping);
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (mediaPlayer != null) {
            float volume = mute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public boolean isMute() {
        return mute;
    }

    public void setScreenScaleType(int screenScaleType) {
        this.screenScaleType = screenScaleType;
        applyScale();
    }

    public int getCurrentPlayState() {
        return currentPlayState;
    }

    public int getCurrentPlayerState() {
        return currentPlayerState;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void startFullScreen() {
        fullScreen = true;
        setPlayerState(PLAYER_FULL_SCREEN);
    }

    public void stopFullScreen() {
        if (!fullScreen) return;
        fullScreen = false;
        setPlayerState(PLAYER_NORMAL);
    }

    public boolean onBackPressed() {
        if (fullScreen) {
            stopFullScreen();
            return true;
        }
        return false;
    }

    protected void setPlayState(int playState) {
        currentPlayState = playState;
        if (videoController != null) videoController.setPlayState(playState);
        for (OnStateChangeListener l : new ArrayList<>(listeners)) l.onPlayStateChanged(playState);
    }

    protected void setPlayerState(int playerState) {
        currentPlayerState = playerState;
        if (videoController != null) videoController.setPlayerState(playerState);
        for (OnStateChangeListener l : new ArrayList<>(listeners)) l.onPlayerStateChanged(playerState);
    }

    /** Replaces all listeners with this one. */
    public void setOnStateChangeListener(OnStateChangeListener listener) {
        listeners.clear();
        if (listener != null) listeners.add(listener);
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        listeners.add(listener);
    }

    public void removeOnStateChangeListener(OnStateChangeListener listener) {
        listeners.remove(listener);
    }

    public void clearOnStateChangeListeners() {
        listeners.clear();
    }
}
