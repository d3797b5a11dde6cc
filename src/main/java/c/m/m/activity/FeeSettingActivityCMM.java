/*
 * Hosts the fee-setting screen on top of FeeSettingBaseActivityCMM rather than BaseActivity. It
 * inflates its layout and starts the FeeSettingWidgetCMM at R.id.widget. After the base
 * after-create it sets the title from a string resource and a back arrow that finishes the
 * activity.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import c.m.m.feesetting.FeeSettingBaseActivityCMM;
import c.m.m.feesetting.FeeSettingWidgetCMM;

import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

public class FeeSettingActivityCMM extends FeeSettingBaseActivityCMM {
    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.fee_setting);
        setLeftPic(R.mipmap.icon_back_black, new app.ui.NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fee_setting_cmm);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // The cast throws if the view at R.id.widget in this layout is another type; start then
        // receives this activity.
        FeeSettingWidgetCMM widget = (FeeSettingWidgetCMM) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
