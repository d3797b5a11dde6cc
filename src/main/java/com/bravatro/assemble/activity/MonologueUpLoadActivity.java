/*
 * Hosts the screen for uploading a voice monologue; the MonologueUpLoadWidget found in the layout
 * does the work. The activity only sets the title, wires the back icon and starts the widget.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.cyretor.subinfo.audiotag.uploadaudio.MonologueUpLoadWidget;
import com.bravatro.assemble.R;

import listener.OnViewClickListener;

/**
 * 独白上传语音
 */
public class MonologueUpLoadActivity extends BaseActivity {

    /**
     * Assigned in onCreateWidget; the back handler checks it before closing.
     */
    public MonologueUpLoadWidget widget;

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);

        setTitle(R.string.upload_text_monologue);
        setLeftPic(R.mipmap.icon_back_black, new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Back closes the screen only once the widget has been created; earlier taps are
                // ignored.
                if (widget != null) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_monologue_upload);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // The layout's R.id.widget view must be a MonologueUpLoadWidget, or this cast throws
        // ClassCastException.
        widget = (MonologueUpLoadWidget)findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
