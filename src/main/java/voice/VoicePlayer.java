package voice;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * Plays one voice clip at a time from a path or url; starting another clip stops the one
 * playing. The listener hears start, progress (percent, about every 200 ms), stop, finish and
 * errors.
 */
public class VoicePlayer {

    public interface PlayListener {
        void onError(String errorMessage);

        void onPlay();

        void onProgress(int progress);

        void onPlayStop();

        void onPlayFinish();
    }

    private static VoicePlayer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private PlayListener listener;
    private String playingPath;

    public static synchronized VoicePlayer getInstance() {
        if (instance == null) {
            instance = new VoicePlayer();
        }
        return instance;
    }

    public synchronized boolean isPlaying(String path) {
        return player != null && path != null && path.equals(playingPath);
    }

    public synchronized void play(String path, PlayListener playListener) {
        stop();
        listener = playListener;
        playingPath = path;
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    if (listener != null) {
                        listener.onPlay();
                    }
                    handler.post(progressTask);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayListener finished = listener;
                    release();
                    if (finished != null) {
                        finished.onPlayFinish();
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    PlayListener failed = listener;
                    release();
                    if (failed != null) {
                        failed.onError("play error " + what + "/" + extra);
                    }
                    return true;
                }
            });
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            PlayListener failed = listener;
            release();
            if (failed != null) {
                failed.onError(e.getMessage());
            }
        }
    }

    /**
     * Stops the clip playing, if any; its listener hears onPlayStop.
     */
    public synchronized void stop() {
        if (player == null) {
            return;
        }
        PlayListener stopped = listener;
        release();
        if (stopped != null) {
            stopped.onPlayStop();
        }
    }

    private synchronized void release() {
        handler.removeCallbacks(progressTask);
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // not started yet
            }
            player.release();
            player = null;
        }
        listener = null;
        playingPath = null;
    }

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            synchronized (VoicePlayer.this) {
                if (player == null) {
                    return;
                }
                int duration = player.getDuration();
                if (duration > 0 && listener != null) {
                    listener.onProgress(player.getCurrentPosition() * 100 / duration);
                }
            }
            handler.postDelayed(this, 200);
        }
    };
}
