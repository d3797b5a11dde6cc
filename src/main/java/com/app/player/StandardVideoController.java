package com.app.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * Controller for list players: shows a loading spinner while preparing or buffering (can be
 * turned off), and a double tap toggles play and pause when gestures are enabled.
 */
public class StandardVideoController extends BaseVideoController {
    private ProgressBar loadingView;
    private boolean showLoading = true;
    private boolean gestureEnabled = true;
    private GestureDetector gestureDetector;

    public StandardVideoController(Context context) {
        super(context);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();
        loadingView = new ProgressBar(getContext());
        loadingView.setVisibility(View.GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return gestureEnabled;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (gestureEnabled && mControlWrapper != null) {
                    mControlWrapper.togglePlay();
                }
                return gestureEnabled;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        if (!showLoading) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void setGestureEnabled(boolean gestureEnabled) {
        this.gestureEnabled = gestureEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureEnabled && gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        boolean loading = playState == VideoView.STATE_PREPARING || playState == VideoView.STATE_BUFFERING;
        loadingView.setVisibility(showLoading && loading ? View.VISIBLE : View.GONE);
    }
}
