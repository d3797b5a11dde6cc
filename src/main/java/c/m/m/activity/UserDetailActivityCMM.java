/*
 * Hosts a UserDetailWidget. onCreateContent sets the layout, runs the base setup, turns statistics
 * off and makes the status bar transparent. onCreateWidget finds the widget by id, starts it with
 * this activity and returns it.
 */
package c.m.m.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

import peltelor.userdetail.UserDetailWidget;

/**
 * 公用个人资料界面
 */
public class UserDetailActivityCMM extends BaseActivity {

    public UserDetailWidget widget;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_user_detail_cmm);
        super.onCreateContent(savedInstanceState);
        setNeedStatistical(false);
        StatusBarHelper.setStatusBarColor(this, android.R.color.transparent);
    }


    @Override
    public CoreWidget onCreateWidget() {
        // Relies on the layout set in onCreateContent being in place.
        widget = findViewById(R.id.widget_userdetail);
        widget.start(this);
        return widget;
    }
}
