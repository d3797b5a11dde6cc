/*
 * Notification settings page: the layout is installed, the settings widget is found by its id,
 * cast, started with this activity and returned. After creation the title is set, and the back
 * icon simply finishes the activity, with no commit step in this class.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import c.m.m.notificationsetting.NotificationSettingWidgetCMM;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 * 消息设置
 */
public class NotificationSettingActivityCMM extends BaseActivity {

	@Override
	public void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_notification_setting_cmm);
		super.onCreateContent(savedInstanceState);
	}

	@Override
	public CoreWidget onCreateWidget() {
		NotificationSettingWidgetCMM widget = (NotificationSettingWidgetCMM) findViewById(R.id.widget);
		widget.start(this);
		return widget;
	}

	@Override
	public void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		setTitle(R.string.notification_setting);
		setLeftPic(R.mipmap.icon_back_black, new app.ui.NormalClickListener() {
			
			@Override
			public void onNormalClick(View v) {
				NotificationSettingActivityCMM.this.finish();
			}
		});
	}
}
