/*
 * Privacy settings page built on PrivacySettingBaseActivityCMM. It sets its own layout, then finds
 * the PrivacySettingWidgetCMM in it, starts it with this activity and returns it as the core
 * widget. After the base creation step, it adds the title and a back arrow that finishes the
 * activity.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import c.m.m.privacysetting.PrivacySettingBaseActivityCMM;
import c.m.m.privacysetting.PrivacySettingWidgetCMM;

import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

import app.ui.NormalClickListener;

public class PrivacySettingActivityCMM extends PrivacySettingBaseActivityCMM {
    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.privacy_setting);
        setLeftPic(R.mipmap.icon_back_black, new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout is set here so that the widget lookup in onCreateWidget finds R.id.widget in
        // it.
        setContentView(R.layout.activity_privacy_setting_cmm);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        PrivacySettingWidgetCMM widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
