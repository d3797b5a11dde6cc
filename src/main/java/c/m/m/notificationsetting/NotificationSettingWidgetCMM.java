/*
 * Shows three notification switches and a help row, and saves each toggle through a
 * NotificationPresenter under a fixed key. onCreateContent inflates the layout and finds the
 * switches. addViewAction wires the row clicks and the shared checked listener, and onAfterCreate
 * fills the switches from presenter.getUser() and sets the help text. onSettingChanged reports
 * back per key and sets the matching switch without firing the listener. The presenter field is
 * only created in getPresenter, which must run before the listeners or onAfterCreate use it.
 */
package c.m.m.notificationsetting;

import notification.NotificationPresenter;
import notification.NotificationView;

import app.ui.NormalClickListener;

import app.base.BasePresenter;

import app.device.ResourceTextHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import c.m.m.mysetting.R;

import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.User;
import com.kyleduo.switchbutton.SwitchButton;

public class NotificationSettingWidgetCMM extends BaseWidget implements NotificationView {
    public NotificationPresenter presenter;

    public SwitchButton switchReceiveNotification;
    public SwitchButton switchShakeNotification;
    public SwitchButton switchVoiceNotification;

    /**
     * Only the help row does anything here. Clicks on the other three rows reach this listener and
     * fall through, so settings change only through the switches themselves.
     */
    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            if (view.getId() == R.id.rl_help_notification) {
                // 使用介绍
                presenter.getRouter()
                        .openUrl("url://m/product_channels/use_skills", true);
            }
        }
    };


    public NotificationSettingWidgetCMM(Context context) {
        super(context);
    }

    public NotificationSettingWidgetCMM(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotificationSettingWidgetCMM(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.rl_receive_notification, clickListener);
        setViewOnClick(R.id.rl_shake_notification, clickListener);
        setViewOnClick(R.id.rl_voice_notification, clickListener);
        setViewOnClick(R.id.rl_help_notification, clickListener);
        switchReceiveNotification.setOnCheckedChangeListener(checkedChangeListener);
        switchShakeNotification.setOnCheckedChangeListener(checkedChangeListener);
        switchVoiceNotification.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * Each switch id maps to the key that onSettingChanged matches and to the User getter read in
     * onAfterCreate. An unknown id saves nothing.
     */
    public CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.getId() == R.id.sb_receive_notification) {
                presenter.saveSetting("backend_notify_status", isChecked);
            } else if (buttonView.getId() == R.id.sb_shake_notification) {
                presenter.saveSetting("notify_vibration_status", isChecked);
            } else if (buttonView.getId() == R.id.sb_voice_notification) {
                presenter.saveSetting("notify_sound_status", isChecked);
            }
        }
    };


    @Override
    public BasePresenter getPresenter() {
        if (null == presenter) {
            presenter = new NotificationPresenter(this);
        }
        return presenter;
    }


    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        User user = presenter.getUser();
        // A status equal to 1 shows checked and anything else shows unchecked. The NoEvent setter
        // keeps this initial fill from triggering saveSetting.
        switchReceiveNotification.setCheckedImmediatelyNoEvent(user.getBackend_notify_status() == 1);
        switchShakeNotification.setCheckedImmediatelyNoEvent(user.getNotify_vibration_status() == 1);
        switchVoiceNotification.setCheckedImmediatelyNoEvent(user.getNotify_sound_status() == 1);
        // The help text is the prefix from ResourceTextHelper followed directly by the
        // notification_setting_tip string, with no separator between them.
        setText(R.id.tv_help_notification, ResourceTextHelper.getPrefixText() + getString(R.string.notification_setting_tip));
    }


    @Override
    public void onSettingChanged(String key, boolean success) {
        // Keys other than these three are ignored and leave every switch unchanged.
        if ("backend_notify_status".equals(key)){
            switchReceiveNotification.setCheckedImmediatelyNoEvent(!success);
        }else if ("notify_vibration_status".equals(key)){
            switchShakeNotification.setCheckedImmediatelyNoEvent(!success);
        }else if ("notify_sound_status".equals(key)){
            switchVoiceNotification.setCheckedImmediatelyNoEvent(!success);
        }
    }

    @Override
    public void onSettingSaved(String key, boolean success) {

    }


    @Override
    public void onCreateContent() {
        // Only looks up the switches here; their checked states are filled in later by
        // onAfterCreate.
        loadLayout(R.layout.widget_notification_setting_cmm);
        switchReceiveNotification = findViewById(R.id.sb_receive_notification);
        switchShakeNotification = findViewById(R.id.sb_shake_notification);
        switchVoiceNotification = findViewById(R.id.sb_voice_notification);
    }
}
