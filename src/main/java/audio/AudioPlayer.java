package audio;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.app.svga.SVGAImageView;
import com.app.util.MLog;

/**
 * Plays one voice clip at a time over {@link MediaPlayer}, a local "file://" path or a link.
 * While it plays, the row's svga view runs the named animation (from assets) and the icon is
 * selected; a sound view's frame animation runs. When it stops or ends, the svga view goes back
 * to the idle image and the icon is unselected. The listener hears of play, pause, progress (the
 * position in ms), completion and errors on the main thread; stop() tells it nothing.
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {
    public static final String TAG = "AudioPlayer";
    private static final long PROGRESS_INTERVAL = 100L;

    public interface PlayListener {
        /**
         * The source is ready; onPlay follows.
         */
        default void onPrepared() {
        }

        void onPlay();

        default void onPause() {
        }

        void onComplete();

        /**
         * @param progress the position played, in ms
         */
        void onProgress(int progress);

        void onError(String error);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayListener listener;
    private MediaPlayer mediaPlayer;
    private boolean preparing;
    private boolean paused;

    private Context context;
    private String path;
    private SVGAImageView svgaView;
    private ImageView iconView;
    private String svgaName;
    private ImageView soundView;
    private boolean selfSend;
    private boolean animate = true;
    private boolean autoPlay;
    private int idleImage;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null || preparing || paused) {
                return;
            }
            if (listener != null) {
                try {
                    listener.onProgress(mediaPlayer.getCurrentPosition());
                } catch (IllegalStateException e) {
                    return;
                }
            }
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public AudioPlayer() {
    }

    public AudioPlayer(PlayListener listener) {
        this.listener = listener;
    }

    /**
     * Plays the clip while the svga view runs the animation named svgaName and the icon is
     * selected.
     */
    public void play(Context context, String path, SVGAImageView svgaView, ImageView iconView, String svgaName) {
        this.soundView = null;
        this.svgaView = svgaView;
        this.iconView = iconView;
        this.svgaName = svgaName;
        start(context, path);
    }

    public void playWithSvga(Context context, String path, SVGAImageView svgaView, ImageView iconView, String svgaName) {
        play(context, path, svgaView, iconView, svgaName);
    }

    public void play(Context context, String path, ImageView soundView, boolean selfSend) {
        play(context, path, soundView, selfSend, true, autoPlay);
    }

    public void play(Context context, String path, ImageView soundView, boolean selfSend, boolean animate) {
        play(context, path, soundView, selfSend, animate, autoPlay);
    }

    /**
     * Plays the clip while the sound view's frame animation runs (when animate is set).
     *
     * @param selfSend whether the clip is the user's own (the right-hand side of a chat)
     * @param autoPlay whether playback was started by the app rather than by a tap
     */
    public void play(Context context, String path, ImageView soundView, boolean selfSend, boolean animate, boolean autoPlay) {
        this.svgaView = null;
        this.iconView = null;
        this.svgaName = null;
        this.soundView = soundView;
        this.selfSend = selfSend;
        this.animate = animate;
        this.autoPlay = autoPlay;
        start(context, path);
    }

    /**
     * Plays the last clip again from the start, with the same views.
     */
    public void play() {
        if (context != null && !TextUtils.isEmpty(path)) {
            start(context, path);
        }
    }

    public void start() {
        play();
    }

    /**
     * Goes on after pause(); without a paused clip it plays the last clip again.
     */
    public void resume() {
        if (mediaPlayer != null && paused) {
            try {
                mediaPlayer.start();
                paused = false;
                showPlaying();
                if (listener != null) {
                    listener.onPlay();
                }
                handler.post(progressTask);
                return;
            } catch (IllegalStateException e) {
                MLog.i(TAG, "resume failed " + e);
            }
        }
        play();
    }

    public void pause() {
        if (mediaPlayer == null || preparing || paused) {
            return;
        }
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                paused = true;
                handler.removeCallbacks(progressTask);
                showIdle();
                if (listener != null) {
                    listener.onPause();
                }
            }
        } catch (IllegalStateException e) {
            MLog.i(TAG, "pause failed " + e);
        }
    }

    /**
     * Stops playback and puts the views back to idle; the listener is not told.
     */
    public void stop() {
        handler.removeCallbacks(progressTask);
        releasePlayer();
        showIdle();
    }

    /**
     * Stops and forgets the clip, so play() has nothing to play again.
     */
    public void reset() {
        stop();
        path = null;
    }

    /**
     * Stops and lets go of the views and the listener.
     */
    public void release() {
        stop();
        path = null;
        context = null;
        svgaView = null;
        iconView = null;
        soundView = null;
        listener = null;
    }

    /**
     * True while a clip is loading or playing (not while paused).
     */
    public boolean isPlaying() {
        if (mediaPlayer == null || paused) {
            return false;
        }
        if (preparing) {
            return true;
        }
        try {
            return mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /**
     * The image the svga view shows while idle.
     */
    public void setIdleImage(int resId) {
        this.idleImage = resId;
    }

    public void setIcon(int resId) {
        setIdleImage(resId);
    }

    public void setAudioIcon(int resId) {
        setIdleImage(resId);
    }

    public void setAutoPlay(Boolean autoPlay) {
        this.autoPlay = autoPlay != null && autoPlay;
    }

    private void start(Context context, String path) {
        handler.removeCallbacks(progressTask);
        releasePlayer();
        this.context = context == null ? null : context.getApplicationContext();
        this.path = path;
        if (this.context == null || TextUtils.isEmpty(path)) {
            notifyError("no audio");
            return;
        }
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build());
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            player.setDataSource(this.context, Uri.parse(path));
            preparing = true;
            paused = false;
            showPlaying();
            player.prepareAsync();
        } catch (Exception e) {
            MLog.i(TAG, "play failed " + path + " " + e);
            releasePlayer();
            showIdle();
            notifyError(String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != mediaPlayer) {
            return;
        }
        preparing = false;
        if (listener != null) {
            listener.onPrepared();
        }
        try {
            mp.start();
        } catch (IllegalStateException e) {
            onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
        if (listener != null) {
            listener.onPlay();
        }
        handler.post(progressTask);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != mediaPlayer) {
            return;
        }
        handler.removeCallbacks(progressTask);
        releasePlayer();
        showIdle();
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp != mediaPlayer) {
            return true;
        }
        handler.removeCallbacks(progressTask);
        releasePlayer();
        showIdle();
        notifyError("what:" + what + " extra:" + extra);
        return true;
    }

    private void notifyError(String error) {
        if (listener != null) {
            listener.onError(error);
        }
    }

    private void releasePlayer() {
        MediaPlayer player = mediaPlayer;
        mediaPlayer = null;
        preparing = false;
        paused = false;
        if (player == null) {
            return;
        }
        try {
            player.setOnPreparedListener(null);
            player.setOnCompletionListener(null);
            player.setOnErrorListener(null);
            player.stop();
        } catch (IllegalStateException e) {
            // not started yet
        }
        player.release();
    }

    private void showPlaying() {
        if (svgaView != null && !TextUtils.isEmpty(svgaName)) {
            svgaView.setVisibility(android.view.View.VISIBLE);
            svgaView.playWithCallback(svgaName, null);
        }
        if (iconView != null) {
            iconView.setSelected(true);
        }
        if (soundView != null && animate) {
            Drawable drawable = soundView.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
        }
    }

    private void showIdle() {
        if (svgaView != null) {
            svgaView.stopAnimation();
            if (idleImage > 0) {
                svgaView.setImageResource(idleImage);
            }
        }
        if (iconView != null) {
            iconView.setSelected(false);
        }
        if (soundView != null) {
            Drawable drawable = soundView.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).stop();
                ((AnimationDrawable) drawable).selectDrawable(0);
            }
        }
    }
}
