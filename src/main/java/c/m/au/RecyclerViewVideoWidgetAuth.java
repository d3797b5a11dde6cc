package c.m.au;

import app.base.BasePresenter;
import app.dynamiclist.album.RoundedOutlineProvider;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import c.m.au.dynamiclist.R;

import com.app.activity.BaseWidget;
import com.app.player.StandardVideoController;
import com.app.player.ikj.IjkVideoView;
import com.app.util.DisplayHelper;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Base of the list screens that play videos inline: one shared, muted, looping player is moved
 * into the row that plays. playingPosition is -1 while nothing plays. The subclass loads its layout
 * first and sets up its list (recyclerView) in setupListeners.
 */
public class RecyclerViewVideoWidgetAuth extends BaseWidget {

    public int playingPosition = -1;
    public int lastPlayingPosition = -1;
    public IjkVideoView videoView;
    public StandardVideoController videoController;
    public SwipeRecyclerView recyclerView;

    public RecyclerViewVideoWidgetAuth(Context context) {
        super(context);
    }

    public RecyclerViewVideoWidgetAuth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewVideoWidgetAuth(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Releases the player, leaves full screen and turns the screen back to portrait.
     */
    public void stopPlayback() {
        if (videoView == null) {
            return;
        }
        videoView.release();
        if (videoView.isFullScreen()) {
            videoView.stopFullScreen();
        }
        if (getActivity() != null && getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        playingPosition = -1;
    }

    public void initVideoView() {
        videoView = new IjkVideoView(getActivity());
        videoView.setCanCache(false);
        videoView.setLooping(true);
        videoView.setMute(true);
        videoView.setOutlineProvider(new RoundedOutlineProvider(DisplayHelper.dp2px(5)));
        videoView.setClipToOutline(true);
        videoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                // Back to idle: the player leaves its row.
                if (playState == VideoView.STATE_IDLE) {
                    detachFromParent(videoView);
                    lastPlayingPosition = playingPosition;
                    playingPosition = -1;
                }
            }
        });
        // The controller takes no touches, so taps reach the row under the video.
        videoController = new StandardVideoController(getActivity());
        videoController.setShowLoading(false);
        videoController.setGestureEnabled(false);
        videoController.setFocusable(false);
        videoController.setClickable(false);
        videoView.setVideoController(videoController);
    }

    /**
     * Takes the view out of whatever holds it, so it can be added to another row.
     */
    public void detachFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    @Override
    public void onCreateContent() {
        VideoViewManager.instance().setPlayOnMobileNetwork(true);
        initVideoView();
        setupListeners();
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // A row holding the player scrolled away; a full screen video keeps playing.
                RelativeLayout playerContainer = view.findViewById(R.id.player_container);
                if (playerContainer == null) {
                    return;
                }
                View child = playerContainer.getChildAt(0);
                if (child != null && child == videoView && !videoView.isFullScreen()) {
                    stopPlayback();
                }
            }
        });
    }

    /**
     * The subclass finds and sets up its list here.
     */
    public void setupListeners() {
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPlayback();
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
