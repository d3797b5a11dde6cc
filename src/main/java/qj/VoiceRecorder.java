package qj;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.app.util.MLog;

/**
 * Plays back a recorded clip for a recording view and reports the play state and position.
 */
public class VoiceRecorder {

    public interface Callback {
        void onPlay();

        /** The position played, in ms. */
        void onTick(int millis);

        void onPause();

        /** The clip played to its end or was stopped. */
        void onStop();

        void onError(String error);
    }

    public Callback callback;
    public MediaPlayer player;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                if (callback != null) {
                    callback.onTick(player.getCurrentPosition());
                }
                handler.postDelayed(this, 100);
            }
        }
    };

    public VoiceRecorder(Callback callback) {
        this.callback = callback;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * Plays the file (or address); a tap while it plays stops it. The image view and flag are
     * what callers pass; the view has no play animation here.
     */
    public void start(Context context, String path, ImageView soundView, boolean selfSend) {
        if (isPlaying()) {
            stop();
            return;
        }
        release();
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    handler.removeCallbacks(tickTask);
                    if (callback != null) {
                        callback.onStop();
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    handler.removeCallbacks(tickTask);
                    if (callback != null) {
                        callback.onError("play error " + what + "/" + extra);
                    }
                    return true;
                }
            });
            player.prepare();
            player.start();
            if (callback != null) {
                callback.onPlay();
            }
            handler.post(tickTask);
        } catch (Exception e) {
            MLog.r("voice play failed: " + e);
            if (callback != null) {
                callback.onError(e.getMessage());
            }
        }
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            handler.removeCallbacks(tickTask);
            if (callback != null) {
                callback.onPause();
            }
        }
    }

    public void stop() {
        if (player != null) {
            handler.removeCallbacks(tickTask);
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            if (callback != null) {
                callback.onStop();
            }
        }
    }

    public void release() {
        handler.removeCallbacks(tickTask);
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
