package com.galvaria.voice;

import static com.galvaria.voice.Journey.idle;
import static com.galvaria.voice.Journey.open;
import static com.galvaria.voice.Journey.router;
import static com.galvaria.voice.Journey.server;
import static com.galvaria.voice.Journey.shows;
import static com.galvaria.voice.Journey.start;
import static com.galvaria.voice.Journey.tap;
import static com.galvaria.voice.Journey.type;
import static com.galvaria.voice.Journey.waitFor;
import static com.galvaria.voice.Journey.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import c.m.m.activity.AccountSettingActivity;
import c.m.m.activity.GeneralSettingActivity;
import c.m.m.activity.MySettingActivityCMM;
import c.m.m.activity.NotificationSettingActivityCMM;
import c.m.m.activity.PermissionSettingActivityCMM;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.Callable;

/**
 * Settings (jobs 22-24) from the start: the switches of the settings screens kept on the server and
 * shown so when a screen opens anew; fee, noble, bind mobile, feedback; teenager mode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingsJobsTest {

    private static server.AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = server();
    }

    /** Job 22: my settings, general (two effect switches), account, notifications (two switches), permissions. */
    @Test
    public void settingsSwitchesAreKeptAndShownAnew() throws Exception {
        final String mobile = "13960000022";
        start(mobile);
        router().openMySetting();
        MySettingActivityCMM settings = open(MySettingActivityCMM.class);
        waitForText(settings.getWindow().getDecorView(), "收费设置");

        tap(settings.findViewById(R.id.rl_general));
        GeneralSettingActivity general = open(GeneralSettingActivity.class);
        assertTrue("gift effects shown on", switchOf(general, "礼物特效").isChecked());
        tap(switchOf(general, "礼物特效"));
        tap(switchOf(general, "座驾特效"));
        waitFor("effects kept off on the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Integer.valueOf(1).equals(server.userField(mobile, "gift_svga_status"))
                        && Integer.valueOf(1).equals(server.userField(mobile, "mount_svga_status"));
            }
        });
        idle(1);
        assertFalse("switch stays off", switchOf(general, "礼物特效").isChecked());
        general.finish();
        tap(settings.findViewById(R.id.rl_general));
        general = open(GeneralSettingActivity.class);
        assertFalse(switchOf(general, "礼物特效").isChecked());
        assertFalse(switchOf(general, "座驾特效").isChecked());

        router().openNotificationSettings();
        NotificationSettingActivityCMM notes = open(NotificationSettingActivityCMM.class);
        tap(notes.findViewById(R.id.sb_shake_notification));
        tap(notes.findViewById(R.id.sb_voice_notification));
        waitFor("notification switches kept", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Integer.valueOf(1).equals(server.userField(mobile, "notify_vibration_status"))
                        && Integer.valueOf(1).equals(server.userField(mobile, "notify_sound_status"));
            }
        });
        notes.finish();
        router().openNotificationSettings();
        notes = open(NotificationSettingActivityCMM.class);
        assertTrue(((CompoundButton) notes.findViewById(R.id.sb_shake_notification)).isChecked());
        assertTrue(((CompoundButton) notes.findViewById(R.id.sb_voice_notification)).isChecked());
        assertFalse(((CompoundButton) notes.findViewById(R.id.sb_receive_notification)).isChecked());

        tap(settings.findViewById(R.id.rl_account_setting));
        AccountSettingActivity account = open(AccountSettingActivity.class);
        waitForText(account.getWindow().getDecorView(), "手机绑定");

        org.robolectric.shadows.ShadowToast.reset();
        router().openPermissionSettings();
        PermissionSettingActivityCMM permissions = open(PermissionSettingActivityCMM.class);
        idle(2);
        assertEquals("the guide is answered", null, Journey.lastToast());
    }

    /** The switch in the row of the list that shows the title. */
    static CompoundButton switchOf(Activity activity, String title) {
        View row = rowWith(activity.findViewById(R.id.recyclerview), title);
        return (CompoundButton) row.findViewById(R.id.sb_status);
    }

    static View rowWith(View list, String title) {
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (shows(group.getChildAt(i), title)) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }
}
