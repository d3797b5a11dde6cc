/*
 * Hosts the message-receiving settings screen. The NotificationSettingWidget from the layout is
 * started and returned to the base class. After creation the title is set and the back icon
 * finishes the activity.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.cyretor.notificationsetting.NotificationSettingWidget;
import com.bravatro.assemble.R;

import listener.OnViewClickListener;

/**
 * 消息接收设置
 */
public class NotificationSettingActivity extends BaseActivity {

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.notification_setting);
        setLeftPic(R.mipmap.icon_back_black, new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Closes the screen directly; nothing here saves state before finishing.
                finish();
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_notification_setting);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // R.id.widget in activity_notification_setting must be a NotificationSettingWidget, or
        // this cast throws ClassCastException.
        NotificationSettingWidget widget = (NotificationSettingWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

}
