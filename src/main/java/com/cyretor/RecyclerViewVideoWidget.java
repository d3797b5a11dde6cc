/*
 * Base list widget that plays a muted, looping video inside one RecyclerView item at a time.
 * onCreateContent creates a single shared IjkVideoView, then relies on setupRecyclerView to assign
 * recyclerView before it attaches a detach listener. The video view is moved between item
 * containers, currentPosition holds the item now playing and pausedPosition the item to resume.
 * onPause releases playback, and onResume replays pausedPosition through playVideoAt. Here
 * setupRecyclerView and playVideoAt have empty bodies, so list setup and starting playback come
 * only from overrides.
 */
package com.cyretor;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseWidget;
import com.app.player.StandardVideoController;
import com.app.player.ikj.IjkVideoView;
import com.app.util.DisplayHelper;
import com.cyretor.dynamiclist.R;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import fl.Presenter;

import app.ui.dynamiclist.RoundedOutlineProvider;

public class RecyclerViewVideoWidget extends BaseWidget {

    public SwipeRecyclerView recyclerView;
    public IjkVideoView videoView;
    /**
     * -1 means no item is playing.
     */
    public int currentPosition = -1; // 当前播放的位置
    /**
     * -1 means there is nothing to resume on onResume.
     */
    public int pausedPosition = -1;  // 记录暂停时的位置
    public StandardVideoController videoController;

    public RecyclerViewVideoWidget(Context context) {
        super(context);
    }

    public RecyclerViewVideoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewVideoWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    public void addViewAction() {
    }

    // 释放视频并恢复竖屏
    public void releaseVideo() {
        // Playback is released first; when the player reports STATE_IDLE, the listener below
        // copies currentPosition into pausedPosition before this method sets currentPosition to
        // -1.
        videoView.release();
        if (videoView.isFullScreen()) {
            videoView.stopFullScreen();
        }
        // Portrait is requested only when a different orientation is set, and the step is skipped
        // when there is no activity.
        if (getActivity() != null && getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        currentPosition = -1;
    }

    public void removeFromParent(View view) {
        // Detaching lets the single video view be added to another item's container; a null view
        // or a non-ViewGroup parent is left alone.
        if (view == null) return;
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public void initVideoView() {
        videoView = new IjkVideoView(getActivity());
        videoView.setCanCache(false);
        // Caching is off, and the video loops silently so it can autoplay inside the list.
        videoView.setLooping(true);
        videoView.setMute(true);

        // Clips the player to rounded 5dp corners.
        videoView.setOutlineProvider(new RoundedOutlineProvider(DisplayHelper.dp2px(5)));
        videoView.setClipToOutline(true);
        videoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);

        // 状态监听
        videoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                // On going idle, the view is removed from its container and the playing position
                // is moved to pausedPosition. For example, if position 3 was playing,
                // pausedPosition becomes 3 and currentPosition becomes -1.
                if (playState == VideoView.STATE_IDLE) {
                    removeFromParent(videoView);
                    pausedPosition = currentPosition;
                    currentPosition = -1;
                }
            }
        });

        videoController = new StandardVideoController(getActivity());
        // The controller hides loading, ignores gestures and is neither focusable nor clickable,
        // so taps go to the list item instead of the player.
        videoController.setShowLoading(false);
        videoController.setGestureEnabled(false);
        videoController.setFocusable(false);
        videoController.setClickable(false);
        videoView.setVideoController(videoController);
    }

    @Override
    public void onCreateContent() {
        // This sets a global flag on the shared VideoViewManager, so every player may play on
        // mobile data, not just this one.
        VideoViewManager.instance().setPlayOnMobileNetwork(true);
        initVideoView();

        setupRecyclerView();

        // 子项移出窗口时释放其中的视频
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Only items with a player_container are checked, and only a container whose first
                // child is the shared video view counts.
                RelativeLayout containerView = view.findViewById(R.id.player_container);
                if (containerView == null) return;
                View childAt = containerView.getChildAt(0);
                if (childAt != null && childAt == videoView) {
                    // Full-screen playback keeps running; otherwise the video is released and
                    // pausedPosition cleared, so onResume does not restart an item that has
                    // scrolled away.
                    if (!videoView.isFullScreen()) {
                        releaseVideo();
                        pausedPosition = -1;
                    }
                }
            }

            @Override
            public void onChildViewAttachedToWindow(View view) { }
        });
    }

    public void setupRecyclerView() {
    }

    public void playVideoAt(int position) {
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeVideo();
    }

    public void pauseVideo() {
        releaseVideo();
    }

    public void resumeVideo() {
        // Nothing to resume when no position was recorded.
        if (pausedPosition == -1) return;
        playVideoAt(pausedPosition);
    }

}
