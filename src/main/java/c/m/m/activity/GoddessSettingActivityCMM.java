/*
 * Hosts a settings screen: it sets its layout, takes the CMMGoddessSettingWidget under
 * R.id.widget, starts it with this activity and hands it to the base class, then gives the page a
 * title and a back icon that finishes the activity.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import c.m.setting.CMMGoddessSettingWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

public class GoddessSettingActivityCMM extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_goddess_setting_cmm);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // The cast throws ClassCastException if the layout puts a view of another type under this
        // id.
        CMMGoddessSettingWidget settingWidget = (CMMGoddessSettingWidget) findViewById(R.id.widget);
        settingWidget.start(this);
        return settingWidget;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.goddess_setting);
        setLeftPic(R.mipmap.icon_back_black, new app.ui.NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }
}
