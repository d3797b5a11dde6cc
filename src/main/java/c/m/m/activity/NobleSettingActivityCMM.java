/*
 * Noble personalisation settings page: the layout is installed, the settings widget is found by
 * its id, cast, started with this activity and returned. After creation the title is set, and the
 * back icon closes the page without saving anything here.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import c.m.m.noblesetting.NobleSettingWidgetCMM;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 * 贵族个性设置
 */
public class NobleSettingActivityCMM extends BaseActivity {

	@Override
	public void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_noble_setting_cmm);
		super.onCreateContent(savedInstanceState);
	}

	@Override
	public CoreWidget onCreateWidget() {
		NobleSettingWidgetCMM widget = (NobleSettingWidgetCMM) findViewById(R.id.widget);
		widget.start(this);
		return widget;
	}

	@Override
	public void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		setTitle(R.string.noble_setting);
		setLeftPic(R.mipmap.icon_back_black, new app.ui.NormalClickListener() {
			
			@Override
			public void onNormalClick(View v) {
				NobleSettingActivityCMM.this.finish();
			}
		});
	}

}
