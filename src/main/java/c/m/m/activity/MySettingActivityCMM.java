/*
 * Settings page: the layout is installed, and the settings widget is found by its id, started with
 * this activity and returned. Ads are turned off before creation, and after creation the title is
 * set and the back icon closes the page.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import c.m.m.mysetting.MySettingWidgetCMM;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 *  设置
 */
public class MySettingActivityCMM extends BaseActivity {

	@Override
	public void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_setting_cmm);
		super.onCreateContent(savedInstanceState);
	}

	@Override
	public CoreWidget onCreateWidget() {
		MySettingWidgetCMM widget = findViewById(R.id.widget);
		widget.start(this);
		return widget;
	}

	@Override
	public void onBeforeCreate(Bundle savedInstanceState) {
		super.onBeforeCreate(savedInstanceState);
		// Ads are switched off for this page in the earliest hook, ahead of content creation.
		setShowAd(false);
	}

	@Override
	public void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		setTitle(R.string.setting);
		setLeftPic(R.mipmap.icon_back_black, new app.ui.NormalClickListener() {
			
			@Override
			public void onNormalClick(View v) {
				MySettingActivityCMM.this.finish();
			}
		});
	}

}
