/*
 * Base widget holding one video player that follows the host lifecycle: pause on onPause, release
 * before super.onDestroy, and restart on onResume only when resumePosition is above zero.
 */
package com.app.player;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.player.ikj.IjkVideoView;
import com.app.widget.CoreWidget;

public abstract class VideoWidget extends CoreWidget {
    public IjkVideoView videoView;
    /**
     * Starts at -1, so onResume restarts nothing until a subclass sets a positive value; 0 also
     * leaves playback stopped.
     */
    public int resumePosition = -1;

    public VideoWidget(@NonNull Context context) {
        super(context);
    }

    public VideoWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void pausePlayback() {
        if (videoView != null) {
            videoView.pause();
        }

    }

    @Override
    public void onDestroy() {

        if (videoView != null) {
            // Released before super.onDestroy and nulled so the pause and resume hooks skip it
            // afterwards.
            videoView.release();
            videoView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null && !videoView.isPlaying() && resumePosition > 0) {
            videoView.start();
        }
    }
}
