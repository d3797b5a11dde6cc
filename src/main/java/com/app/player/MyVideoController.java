package com.app.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/**
 * Plain controller for page players: no layout of its own, the added components draw the UI and
 * a tap on the video toggles play and pause.
 */
public class MyVideoController extends BaseVideoController {

    public MyVideoController(Context context) {
        super(context);
    }

    public MyVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControlWrapper != null) {
                    mControlWrapper.togglePlay();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
