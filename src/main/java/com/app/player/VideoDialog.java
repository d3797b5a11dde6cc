/*
 * Base dialog that plays one muted, looping video from a VideoForm inside a caller-supplied root
 * view. playVideo builds the player and its controller, lets the window extend into the display
 * cutout, and starts playback. onDetachedFromWindow pauses that player and releases it when the
 * dialog leaves the window.
 */
package com.app.player;

import app.base.ImageLoader;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.app.dialog.BaseDialog;
import com.app.model.form.VideoForm;
import com.app.player.ikj.IjkVideoView;

public abstract class VideoDialog extends BaseDialog {
    /**
     * Null until playVideo runs; onDetachedFromWindow checks for null so a dialog closed before
     * playback skips the cleanup.
     */
    public IjkVideoView videoView;

    public VideoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
            }
            videoView.release();
        }
    }

    public MyVideoController videoController;
    public ImageLoader imageLoader;

    /**
     * 全面屏刘海屏完全显示
     */
    public final void allowCutoutDisplay() {
        //全面屏，刘海屏完全显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Only reached on API 28 and later, where the cutout mode field exists; older versions
            // keep the default window layout.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    public void playVideo(ViewGroup rootView, VideoForm videoForm) {
        this.videoView = new IjkVideoView(getContext());
        videoView.setEnableAudioFocus(false);
        videoView.setRootView(rootView);
        videoView.setUrl(videoForm.url);
        videoView.setTag(videoForm.from);
        allowCutoutDisplay();
        videoController = new MyVideoController(getContext());
        videoView.setVideoController(videoController);
        videoView.setLooping(true);
        videoView.setScreenScaleType(5);
        videoView.start();
        // Mute is applied right after start, so the video is silenced from the beginning of
        // playback.
        videoView.setMute(true);
    }
}
