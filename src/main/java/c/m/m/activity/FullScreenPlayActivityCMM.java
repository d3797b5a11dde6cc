/*
 * Plays a video in full screen. It inflates the play layout, switches the status bar to dark mode
 * after the base content setup, and keeps the started CMMFullScreenPlayWidget in a public field
 * that other code holding the activity can read.
 */
package c.m.m.activity;

import android.os.Bundle;

import c.m.fullscreenplay.CMMFullScreenPlayWidget;

import com.app.activity.BaseActivity;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 * 全屏视频播放
 */

public class FullScreenPlayActivityCMM extends BaseActivity {

    public CMMFullScreenPlayWidget widget;

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        // Assigned before super.onAfterCreate, so the base method already has the value.
        className = "FullScreenPlayActivity";
        super.onAfterCreate(savedInstanceState);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video_play_cmm);
        super.onCreateContent(savedInstanceState);
        StatusBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // This widget id is R.id.video_play_widget, not R.id.widget, and must exist in this
        // layout.
        widget = findViewById(R.id.video_play_widget);
        widget.start(this);
        return widget;
    }

}
