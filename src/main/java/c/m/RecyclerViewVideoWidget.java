/*
 * Hosts a list whose rows share one muted, looping video player that sits inside a row's player
 * container. playingIndex holds the row now playing, with -1 meaning none, and both releaseVideo
 * and the idle-state callback reset it. onCreateContent builds the player and lets a subclass set
 * up recyclerView. It then releases the player whenever the row holding it is detached from the
 * window, and onPause releases it too.
 */
package c.m;

import app.ui.dynamiclist.RoundedOutlineProvider;

import app.base.BasePresenter;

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
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.module.dynamiclist.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class RecyclerViewVideoWidget extends BaseWidget {

    /**
     * -1 means no row is playing. releaseVideo sets it to -1, and so does the idle state.
     */
    public int playingIndex = -1;
    /**
     * Keeps the row that was playing when the player last went idle, so that value survives the
     * reset of playingIndex.
     */
    public int lastPlayingIndex;
    public IjkVideoView videoView;
    public StandardVideoController videoController;
    public SwipeRecyclerView recyclerView;

    public RecyclerViewVideoWidget(Context context) {
        super(context);
    }
    
    public RecyclerViewVideoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public RecyclerViewVideoWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void pausePlayback() {
        releaseVideo();
    }

    public void releaseVideo() {
        // Release comes first. Fullscreen is then left and the screen forced back to portrait, so
        // a player released in fullscreen or landscape does not leave the activity in that mode.
        videoView.release();
        if (videoView.isFullScreen()) {
            videoView.stopFullScreen();
        }
        // Skipped when there is no activity. Orientation is only requested when it is not already
        // portrait.
        if (getActivity()!= null && getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        playingIndex = -1;
    }

    public void initVideoView() {
        videoView = new IjkVideoView(getActivity());
        // Nothing is cached, playback loops, and it starts muted.
        videoView.setCanCache(false);
        videoView.setLooping(true);
        videoView.setMute(true);
        // A 5 dp rounded outline. setClipToOutline on the next line makes the corners clip the
        // video.
        videoView.setOutlineProvider(new RoundedOutlineProvider(DisplayHelper.dp2px(5)));
        videoView.setClipToOutline(true);
        videoView.setScreenScaleType(5);

        videoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                // idle
                if (playState == 0) {
                    // Taking the view out of its container lets it be added to another row later,
                    // since a view can have only one parent. lastPlayingIndex copies playingIndex
                    // before it is cleared.
                    removeFromParent(videoView);
                    lastPlayingIndex = playingIndex;
                    playingIndex = -1;
                }
            }
        });

        videoController = new StandardVideoController(getActivity());
        // The controller shows no loading indicator and takes no gestures, focus or clicks, so it
        // does not consume taps itself.
        videoController.setShowLoading(false);
        videoController.setGestureEnabled(false);
        videoController.setFocusable(false);
        videoController.setClickable(false);
        videoView.setVideoController(videoController);
    }

    public void removeFromParent(View videoView) {
        if (videoView == null) return;
        ViewParent parent = videoView.getParent();
        // The view is detached from whichever container currently holds it.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(videoView);
        }
    }

    @Override
    public void onCreateContent() {
        VideoViewManager.instance().setPlayOnMobileNetwork(true);
        initVideoView();
        // Order matters: videoView exists before setupRecyclerView runs. A subclass's
        // setupRecyclerView must also assign recyclerView before the listener below is added,
        // since the base version leaves it null.
        setupRecyclerView();
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {}

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                RelativeLayout playerContainer = view.findViewById(R.id.player_container);
                // Rows without a player container are ignored.
                if (playerContainer == null) return;
                View v = playerContainer.getChildAt(0);
                // Only the row actually holding the shared player triggers a release, and not
                // while the player is fullscreen.
                if (v != null && v == videoView && !videoView.isFullScreen()) {
                    releaseVideo();
                }
            }
        });
    }

    // Subclasses configure the list here.
    public void setupRecyclerView() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen releases the player rather than only pausing it. playingIndex
        // therefore returns to -1, and playback must start again from a row.
        pausePlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void addViewAction() {
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
