/*
 * Friendship permission settings screen. The layout's PermissionSettingWidget is found, started
 * with this activity and returned as the core widget. After creation, a fixed title and a back
 * arrow that finishes the activity are set.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

import module.permission.widget.PermissionSettingWidget;
import app.ui.NormalClickListener;

/**
 * 交友权限活动页
 */
public class PermissionSettingActivityCMM extends BaseActivity {

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle("交友权限设置");
        setLeftPic(R.mipmap.icon_back_black, new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_permission_setting_cmm);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // This findViewById relies on onCreateContent having set the layout first; without it, the
        // lookup finds no widget to start.
        PermissionSettingWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
