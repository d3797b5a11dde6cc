/*
 * Follows the same flow as UserDetailActivityCMM, but with the auth layout and a
 * UserDetailWidgetCMMAuth. The layout is set before the base setup, then statistics are turned off
 * and the status bar made transparent. The widget is found by id, started and returned.
 */
package c.m.m.activity;

import android.os.Bundle;

import c.m.m.au.userdetail.UserDetailWidgetCMMAuth;

import com.app.activity.BaseActivity;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 * 公用个人资料界面，使用 auth 布局
 */
public class UserDetailActivityCMMAuth extends BaseActivity {

    public UserDetailWidgetCMMAuth widget;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_user_detail_cmm_auth);
        super.onCreateContent(savedInstanceState);
        setNeedStatistical(false);
        StatusBarHelper.setStatusBarColor(this, android.R.color.transparent);
    }


    @Override
    public CoreWidget onCreateWidget() {
        // The auth layout reuses the widget_userdetail id, so its view must be a
        // UserDetailWidgetCMMAuth or this assignment throws ClassCastException.
        widget = findViewById(R.id.widget_userdetail);
        widget.start(this);
        return widget;
    }
}
