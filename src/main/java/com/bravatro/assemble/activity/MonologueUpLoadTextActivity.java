/*
 * Hosts the screen for uploading a text monologue, driven by the MonologueUpLoadTextWidget in the
 * layout. The activity sets the title, starts the widget and lets the back icon finish once the
 * widget exists.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.cyretor.subinfo.audiotag.uploadtext.MonologueUpLoadTextWidget;
import com.bravatro.assemble.R;

import listener.OnViewClickListener;

/**
 * 独白上传文字
 */
public class MonologueUpLoadTextActivity extends BaseActivity {

    /**
     * Assigned in onCreateWidget; the back handler reads it to decide whether to close.
     */
    public MonologueUpLoadTextWidget widget;

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);

        setTitle(R.string.upload_text_monologue);
        setLeftPic(R.mipmap.icon_back_black, new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Taps that arrive before onCreateWidget has stored the widget are ignored.
                if (widget != null) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_monologue_upload_text);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // R.id.widget in activity_monologue_upload_text must be a MonologueUpLoadTextWidget for
        // this cast to succeed.
        widget = (MonologueUpLoadTextWidget)findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
