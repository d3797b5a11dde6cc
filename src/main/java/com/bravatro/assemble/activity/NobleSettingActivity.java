/*
 * Hosts the noble features screen. The layout's NobleSettingWidget is started and returned to the
 * base class, and after creation the title is set and the back icon finishes the activity.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.cyretor.noblesetting.NobleSettingWidget;
import com.bravatro.assemble.R;

import listener.OnViewClickListener;

/**
 * 贵族功能页
 */
public class NobleSettingActivity extends BaseActivity {

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.noble_setting);
        setLeftPic(R.mipmap.icon_back_black, new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Back simply closes the screen, with no check on the widget.
                finish();
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_noble_setting);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // R.id.widget must be a NobleSettingWidget or this cast throws; the widget is kept only as
        // a local.
        NobleSettingWidget widget = (NobleSettingWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

}
