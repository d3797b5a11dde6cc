package com.app.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * Cover shown over a list video before it plays: the thumbnail and a play button while idle, a
 * spinner while preparing; both go away once the video plays. Tapping the play button starts the
 * video.
 */
public class PrepareView extends FrameLayout implements IControlComponent {
    private ControlWrapper controlWrapper;
    private ImageView thumbView;
    private ImageView startPlayView;
    private ProgressBar loadingView;

    public PrepareView(Context context) {
        super(context);
        init(context);
    }

    public PrepareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PrepareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        thumbView = new ImageView(context);
        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        startPlayView = new ImageView(context);
        startPlayView.setImageResource(android.R.drawable.ic_media_play);
        startPlayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlWrapper != null) {
                    controlWrapper.start();
                }
            }
        });
        addView(startPlayView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public ImageView getThumbView() {
        return thumbView;
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_PREPARING:
                bringToFront();
                setVisibility(VISIBLE);
                thumbView.setVisibility(VISIBLE);
                startPlayView.setVisibility(GONE);
                loadingView.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PLAYING:
            case VideoView.STATE_PAUSED:
            case VideoView.STATE_BUFFERING:
            case VideoView.STATE_BUFFERED:
            case VideoView.STATE_PREPARED:
                // the video itself is showing now; keep the view (it may hold the player) but
                // clear the cover
                thumbView.setVisibility(GONE);
                startPlayView.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                break;
            case VideoView.STATE_ERROR:
                // as DKPlayer's prepare view: it steps back on an error, so it covers nothing
                setVisibility(GONE);
                break;
            case VideoView.STATE_IDLE:
            case VideoView.STATE_START_ABORT:
            case VideoView.STATE_PLAYBACK_COMPLETED:
            default:
                setVisibility(VISIBLE);
                bringToFront();
                thumbView.setVisibility(VISIBLE);
                startPlayView.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
