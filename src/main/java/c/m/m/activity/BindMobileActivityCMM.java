/*
 * Presents the bind-phone-number screen on top of BindMobileBaseActivityCMM. The layout is set
 * before the base content step, and the BindMobileWidgetCMM with id widget is found in it and
 * started with this activity. After creation, the title comes from a string resource and the back
 * icon finishes the activity.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import c.m.m.bindmobile.BindMobileBaseActivityCMM;
import c.m.m.bindmobile.BindMobileWidgetCMM;

import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 * 绑定手机号
 */
public class BindMobileActivityCMM extends BindMobileBaseActivityCMM {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_mobile_cmm);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        BindMobileWidgetCMM bindMobileWidgetCMM = findViewById(R.id.widget);
        bindMobileWidgetCMM.start(this);
        return bindMobileWidgetCMM;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.bind_phone);
        setLeftPic(R.mipmap.icon_back_black, new app.ui.NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }
}
