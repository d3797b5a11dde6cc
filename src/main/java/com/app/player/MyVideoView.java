package com.app.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dueeeke.videoplayer.player.VideoView;

/**
 * The app's video view: playback may be gated by a {@link PlayerCallback}, and the picture (with
 * its controller) can be shown in a container other than this view.
 */
public class MyVideoView extends VideoView {

    /**
     * Asked on every start whether playback may begin now.
     */
    public interface PlayerCallback {
        boolean canPlay();
    }

    /**
     * Same question as {@link PlayerCallback}, for callers that hand in a lambda.
     */
    public interface PlayCallback extends PlayerCallback {
    }

    protected PlayerCallback playerCallback;

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(PlayerCallback callback) {
        this.playerCallback = callback;
    }

    /**
     * Playback starts only when no callback is set or the callback allows it; otherwise the view
     * reports STATE_START_ABORT.
     */
    @Override
    public void start() {
        if (playerCallback != null && !isInPlaybackState() && !playerCallback.canPlay()) {
            setPlayState(STATE_START_ABORT);
            return;
        }
        super.start();
    }

    /**
     * Moves the picture and controller into rootView (first child, filling it).
     */
    public void setRootView(ViewGroup rootView) {
        attachContainer(rootView, false);
    }

    /**
     * Moves the picture and controller into container; with clear the container's other children
     * are removed first.
     */
    public void attachContainer(ViewGroup container, boolean clear) {
        if (container == null) {
            return;
        }
        ViewParent parent = playerContainer.getParent();
        if (parent == container) {
            return;
        }
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(playerContainer);
        }
        if (clear) {
            container.removeAllViews();
        }
        container.addView(playerContainer, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void attachToContainer(ViewGroup container, boolean clear) {
        attachContainer(container, clear);
    }

    public void setPlayerContainer(ViewGroup container, boolean clear) {
        attachContainer(container, clear);
    }

    /**
     * Puts the picture back inside this view.
     */
    public void detachContainer() {
        ViewParent parent = playerContainer.getParent();
        if (parent == this) {
            return;
        }
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(playerContainer);
        }
        addView(playerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
