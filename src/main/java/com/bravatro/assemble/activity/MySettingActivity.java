/*
 * Shows the settings screen. Ads are switched off in the pre-create hook, and the layout's
 * MySettingWidget is started and returned to the base class. The back icon simply finishes the
 * activity.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.cyretor.mysetting.MySettingWidget;
import com.bravatro.assemble.R;

import listener.OnViewClickListener;

/**
 * 设置页
 */
public class MySettingActivity extends BaseActivity {

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.setting);
        setLeftPic(R.mipmap.icon_back_black, new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_setting);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // No cast is written because findViewById is generic and takes its type from the
        // assignment; a view of another type still fails at runtime with ClassCastException.
        MySettingWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        // Runs in the pre-create hook, before content is created, to turn ads off for this screen.
        setShowAd(false);
    }

}
