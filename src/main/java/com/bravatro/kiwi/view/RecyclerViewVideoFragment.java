/*
 * Hosts one shared inline video player for a scrolling list. initPlayer builds a muted, looping,
 * center-cropped player with rounded corners, and currentPosition tracks which row holds it. The
 * player is released or detached, and currentPosition goes back to -1, when its row scrolls off
 * screen, when the fragment pauses, or when the player falls back to idle. onCreateContent fixes
 * the setup order: the player is built before the initViews hook, and that hook must assign
 * recyclerView before the detach listener is added.
 */
package com.bravatro.kiwi.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseFragment;
import com.app.player.StandardVideoController;
import com.app.player.ikj.IjkVideoView;
import com.app.util.DisplayHelper;
import app.ui.dynamiclist.RoundedOutlineProvider;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.bravatro.kiwi.R;

public class RecyclerViewVideoFragment extends BaseFragment {

    public SwipeRecyclerView recyclerView;
    public IjkVideoView playerView;
    public StandardVideoController videoController;

    /**
     * 当前播放的位置
     */
    public int currentPosition = -1;
    /**
     * 上次播放的位置
     */
    public int lastPlayPosition;

    /**
     * The view is detached from whichever container currently holds it.
     */
    public void detachFromParent(View view) {
        // Does nothing for null or for a view with no ViewGroup parent, so it can be called before
        // the view has been placed anywhere.
        if (view == null) return;
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            group.removeView(view);
        }
    }

    public void initPlayer() {
        playerView = new IjkVideoView(getActivity());
        playerView.setCanCache(false);
        playerView.setLooping(true);
        playerView.setMute(true);
        // dp2px(5) gives the corner radius in pixels for the outline; the clipping on the next
        // line is what makes the video frame itself rounded.
        playerView.setOutlineProvider(new RoundedOutlineProvider(DisplayHelper.dp2px(5)));
        playerView.setClipToOutline(true);
        playerView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
        playerView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                //播放器空闲时重置状态
                if (playState == VideoView.STATE_IDLE) {
                    detachFromParent(playerView);
                    lastPlayPosition = currentPosition;
                    currentPosition = -1;
                }
            }
        });
        videoController = new StandardVideoController(getActivity());
        // Loading, gestures, focus and clicks are all off, so the controller shows no loading UI
        // and does not take clicks or focus.
        videoController.setShowLoading(false);
        videoController.setGestureEnabled(false);
        videoController.setFocusable(false);
        videoController.setClickable(false);
        playerView.setVideoController(videoController);
    }

    /**
     * 释放播放器
     */
    public void pausePlayback() {
        // Pausing is a full release, so nothing resumes the same playback later; onResume does
        // nothing beyond super.
        releasePlayer();
    }

    public void releasePlayer() {
        playerView.release();
        if (playerView.isFullScreen()) {
            playerView.stopFullScreen();
        }
        // Any orientation other than portrait, such as one left by full screen, is forced back to
        // portrait.
        if (getActivity() != null && getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Cleared only after release(), so if release drives the player to idle, the state
        // listener still copies the old position into lastPlayPosition first.
        currentPosition = -1;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        //默认开启移动网络下的播放
        VideoViewManager.instance().setPlayOnMobileNetwork(true);
        initPlayer();
        this.initViews();
        this.recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                RelativeLayout playerContainer1 = view.findViewById(R.id.player_container);
                if (playerContainer1 == null) {
                    return;
                }
                // Only a row whose container holds playerView as its first child triggers a
                // release; other rows scrolling away are ignored, and a full-screen player is left
                // playing.
                View v = playerContainer1.getChildAt(0);
                if (v != null && v == playerView && !playerView.isFullScreen()) {
                    // 如果是小窗口就移除
                    releasePlayer();
                }
            }

        });
    }

    public void initViews() {

    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
