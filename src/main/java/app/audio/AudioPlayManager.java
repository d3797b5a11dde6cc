/*
 * Plays one audio source at a time, from an app asset or a URL, through one shared MediaPlayer
 * held by a lazily created singleton. A play request first passes a priority check on playState.
 * It then runs on an executor thread, where a repeat of the playing URL stops it and any other URL
 * goes to doPlay, which takes transient audio focus, sets the source and prepares. The player's
 * callbacks then either start playback and a 300 ms progress thread (onPrepared), or reset the
 * player, drop focus and return playState to idle (onCompletion, onError). Events go to the
 * listener passed to the most recent play call; release clears it and discards the player.
 */
package app.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import app.thread.AppExecutors;

import com.app.model.RuntimeData;
import com.app.util.MLog;

public class AudioPlayManager implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {


    /**
     * The instance is created when InstanceHolder is first initialized, which getInstance
     * triggers, and class initialization runs only once.
     */
    public static class InstanceHolder {
        public static AudioPlayManager instance = new AudioPlayManager();
    }

    public static AudioPlayManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Priority of the current request. play and setPlayState accept only values greater than or
     * equal to it, 3 is kept through onCompletion, and 1 is the idle level that completion, errors
     * and release return to. Example: after a play with level 2, a play with level 1 is dropped
     * until the track completes.
     */
    public int playState = 1;
    public AudioManager audioManager;
    public MediaPlayer mediaPlayer;
    /**
     * URL last handed to doPlay; play compares against it to toggle a playing track off.
     */
    public String currentUrl="";
    public PlayStateListener listener;

    public void playAsset(String fileName, boolean isLooping, int playState) {
        String url = "asset://" + fileName;
        play(url, isLooping, playState, null);
    }

    /** Whether the player is playing now. */
    public boolean isPlaying() {
        return isPlaying2();
    }

    /**
     * MediaPlayer.isPlaying throws IllegalStateException in some player states, and any exception
     * is reported here as not playing.
     */
    public boolean isPlaying2() {
        try {
            if (mediaPlayer != null) {
                return mediaPlayer.isPlaying();
            };
        } catch (Exception e) {
        }

        return false;
    }


    /**
     * Empty or null URLs return before the priority check, so they never change playState or
     * listener. playState and listener are set on the caller's thread, while the playback work
     * itself is queued.
     */
    public void play(String url, boolean isLooping, int playState, PlayStateListener listener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // a request with a lower play state than the current one is ignored
        if (playState < this.playState) {
            return;
        }
        this.playState = playState;
        this.listener = listener;

        AppExecutors.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The same URL while it is playing toggles playback off; the same URL after it
                // finished or was stopped plays again from the start.
                if (TextUtils.equals(url, currentUrl)) {
                    if (isPlaying2()) {
                        stop();
                        return;
                    };
                }
                doPlay(url,isLooping);

            }
        });

    }

    /**
     * The player is stopped only when playing but reset in every case, which puts it back in the
     * idle state that setDataSource needs. onPlayStop fires only when a player exists.
     */
    public void stop() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }

                mediaPlayer.reset();
                if (audioManager != null) {
                    audioManager.abandonAudioFocus(null);
                }
                if (this.listener != null) {
                    this.listener.onPlayStop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the priority level, not MediaPlayer's own looping flag, which doPlay sets from its
     * isLooping argument.
     */
    public boolean isLooping() {
        return 3 == playState;
    }

    /**
     * Runs on the executor thread, so the blocking prepare call does not hold up the caller of
     * play.
     */
    public final void doPlay(String url, boolean isLooping) {
        initPlayer();

        try {
            if (mediaPlayer.isPlaying()) {
                stop();
            }
            mediaPlayer.reset();

            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnCompletionListener(this);


            mediaPlayer.setLooping(isLooping);

            // Recorded before focus is requested, so it is set even when focus is refused.
            currentUrl = url;

            // When focus is refused, the player stays reset with no source, and the listener is
            // told only for the FAILED result.
            int focObj = audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (focObj == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                MLog.d("AudioPlayManager", "申请获取焦点成功");
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                if (url.startsWith("asset://")) {
                    String fileName = url.substring(8);
                    AssetFileDescriptor descriptor = RuntimeData.getInstance().getContext()
                            .getAssets()
                            .openFd(fileName);
                    try {
                        mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                    } finally {
                        // The player no longer needs the descriptor once setDataSource returns,
                        // and finally closes it even if that call throws.
                        descriptor.close();
                    }


                } else {
                    mediaPlayer.setDataSource(url);
                }


                // Blocks until the source is ready; playback itself starts in onPrepared.
                mediaPlayer.prepare();
            } else if (focObj == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                if (this.listener != null) {
                    this.listener.onPlayError("没有权限");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure tears the player down. release also clears the listener and resets
            // playState, and the next doPlay builds a new player through initPlayer.
            release();
        }
    }

    // reports the playback position every 300 ms while playing
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on its own thread until playback ends, the player is nulled or the listener is
            // cleared. An interrupt is only logged and the loop continues.
            try {
                while (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    try {
                        if (listener == null) {
                            break;
                        } else {
                            listener.onPlayTime(mediaPlayer.getCurrentPosition());
                            MLog.d("AudioPlayManager", "onPlayTime");
                            Thread.sleep(300);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    public void resetPlayState() {
        playState = 1;
    }

    public void release() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }

            if (audioManager != null) {
                audioManager.abandonAudioFocus(null);
            }

            if (listener != null) {
                listener.onPlayDestroy();
            }
            listener = null;
        } catch (Exception e) {
        }
        // Placed outside the try, so the priority always returns to idle, even if a teardown step
        // throws.
        resetPlayState();
    }

    /**
     * 初始化MediaPlayer
     */
    public final void initPlayer() {
        // Each object is created only when missing. release nulls only mediaPlayer, so the
        // AudioManager setup below runs once.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }

        if (audioManager == null) {
            audioManager = (AudioManager) RuntimeData.getInstance().getContext()
                    .getSystemService(Context.AUDIO_SERVICE);
            // A failure to switch on the speaker is logged and setup continues.
            if (audioManager != null) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
                try {
                    audioManager.setSpeakerphoneOn(true);//强制使用免持模式播放扬声器
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

    @Override
    public void onCompletion(MediaPlayer player) {
        try {
            player.reset();
        } catch (Exception e) {
        }
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
        }
        // Level 3 survives completion, so a lower request still cannot replace it; every other
        // level drops to 1.
        if (playState != 3) {
            playState = 1;
        }
        if (listener != null) {
            listener.onPlayComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        if (player != null) {
            try {
                player.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        playState = 1;
        if (listener != null) {
            listener.onPlayError("播放出错 what :" + what + "; extra:" + extra);
        }

        // Returning false makes MediaPlayer call onCompletion as well, so the listener gets
        // onPlayError and then onPlayComplete.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        try {
            if (player != null) {
                // start runs before the progress thread is launched, so that thread's isPlaying
                // loop sees an active player.
                player.start();
            }

            if (progressRunnable != null) {
                new Thread(progressRunnable).start();
            }
            if (listener != null) {
                listener.onPlayStart();
            }

        } catch (Exception ex) {
        }
    }


    /**
     * Same priority rule as play, without starting playback; only resetPlayState or the player
     * callbacks lower it.
     */
    public void setPlayState(int playState) {
        if (playState < this.playState) {
            return;
        }
        this.playState = playState;
    }


    public interface PlayStateListener {

        void onPlayStart();

        /**
         * Receives MediaPlayer.getCurrentPosition, which is in milliseconds.
         */
        void onPlayTime(long seconds);

        void onPlayComplete();

        void onPlayError(String msg);

        void onPlayStop();

        void onPlayDestroy();

    }

}
