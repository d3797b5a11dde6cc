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

import com.app.model.BaseRuntimeData;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.assemble.widget.MainWidget;
import c.m.m.activity.AccountSettingActivity;
import c.m.m.activity.BindMobileActivityCMM;
import c.m.m.activity.FeeSettingActivityCMM;
import c.m.m.activity.FeedBackActivityCMM;
import c.m.m.activity.GoddessSettingActivityCMM;
import c.m.m.activity.NobleSettingActivityCMM;
import c.m.m.activity.GeneralSettingActivity;
import c.m.m.activity.MySettingActivityCMM;
import c.m.m.activity.NotificationSettingActivityCMM;
import c.m.m.activity.PermissionSettingActivityCMM;
import c.m.m.activity.PrivacySettingActivityCMM;
import c.m.m.permissionmanager.SystemPermissionManagerActivityCMM;
import c.m.m.activity.TeenagersActivityCMM;
import c.m.m.activity.TeenagersPasswordActivityCMM;
import c.m.m.activity.TeenagersStatusActivityCMM;
import teenagersparam.TeenagersStore;

import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Settings from the start: the switches of the settings screens kept on the server and
 * shown so when a screen opens anew; fee, noble, bind mobile, feedback; teenager mode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingsJobsTest {

    /** In the price dialog a row opened: the third price on the wheel, 确定, then the confirmation. */
    private static void pickThirdPrice(String what) throws Exception {
        waitFor(what, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof cn.qqtheme.framework.widget.WheelView) != null);
        View prices = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((cn.qqtheme.framework.widget.WheelView) find(prices, v -> v instanceof cn.qqtheme.framework.widget.WheelView)).setSelectedIndex(2);
        tap(find(prices, v -> v instanceof TextView && "确定".equals(((TextView) v).getText().toString())));
        tap(textIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
    }

    /** The screen's title bar stands at the top of its window's content, above what the screen holds. */
    static void barOnTop(Activity screen) {
        View bar = (View) screen.findViewById(R.id.txt_top_center).getParent();
        Journey.layOut(bar.getRootView());
        int[] at = new int[2];
        int[] content = new int[2];
        bar.getLocationInWindow(at);
        screen.findViewById(android.R.id.content).getLocationInWindow(content);
        assertEquals("the title bar at the top", content[1], at[1]);
    }

    @After
    public void settle() throws Exception {
        Journey.settle();
    }

    private static server.AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = server();
    }

    /** My settings (beauty, help), general (two effect switches, the effects mode), account, notifications (two switches), permissions. */
    @Test
    public void settingsSwitchesAreKeptAndShownAnew() throws Exception {
        final String mobile = "13960000022";
        MainActivity main = start(mobile);
        // the me tab (the last of the tab bar), then its 设置 row, as a user reaches the settings
        MainWidget widget = (MainWidget) main.findViewById(R.id.widget);
        tap(widget.tabViews.get(widget.tabViews.size() - 1));
        final View[] setting = new View[1];
        waitFor("the me tab's 设置 row", () -> (setting[0] = find(widget.getCurrentPage().getView(),
                v -> v instanceof TextView && v.isShown() && "设置".equals(((TextView) v).getText().toString()))) != null);
        tap(setting[0]);
        MySettingActivityCMM settings = open(MySettingActivityCMM.class);
        waitForText(settings.getWindow().getDecorView(), "收费设置");
        // the beauty options and the help center, each a row with its word
        tap(row(settings, R.string.beauty_setting));
        Journey.nextStarted(org.robolectric.RuntimeEnvironment.getApplication(), com.faceunity.app.activity.BeautyOptionsSettingActivity.class);
        tap(row(settings, R.string.help_center));
        com.app.activity.CustomizedWebActivity help = open(com.app.activity.CustomizedWebActivity.class);
        String url = org.robolectric.Shadows.shadowOf((android.webkit.WebView) help.findViewById(R.id.cwebview_main)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.getUrl() + "/m/articles/help"));
        assertTrue(Api.send(url.substring(server.getUrl().length()), "").contains("<h1>帮助中心</h1>"));
        assertTrue(ProfileJobsTest.room(help.findViewById(R.id.widget_web)).height() > help.getWindow().getDecorView().getHeight() / 2);
        assertFalse(Journey.shows(help.getWindow().getDecorView(), "重试"));

        tap(row(settings, R.string.general_setting));
        GeneralSettingActivity general = open(GeneralSettingActivity.class);
        assertTrue("gift effects shown on", switchOf(general, "礼物特效").isChecked());
        tap(switchOf(general, "礼物特效"));
        tap(switchOf(general, "座驾特效"));
        waitFor("effects kept off on the server and in the app's copy", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Integer.valueOf(1).equals(server.accountField(mobile, "gift_svga_status"))
                        && Integer.valueOf(1).equals(server.accountField(mobile, "mount_svga_status"))
                        && BaseRuntimeData.getInstance().getUser().getGift_svga_status() == 1
                        && BaseRuntimeData.getInstance().getUser().getMount_svga_status() == 1;
            }
        });
        idle(1);
        assertFalse("switch stays off", switchOf(general, "礼物特效").isChecked());
        general.finish();
        tap(row(settings, R.string.general_setting));
        general = open(GeneralSettingActivity.class);
        assertFalse(switchOf(general, "礼物特效").isChecked());
        assertFalse(switchOf(general, "座驾特效").isChecked());
        // the effects mode: a row of its two modes, no switch (the switch rows show no modes);
        // 高清 kept on the server and shown chosen when the screen opens anew
        View effects = rowWith(general.findViewById(R.id.recyclerview), "切换特效");
        assertEquals(null, find(effects, v -> v instanceof CompoundButton && onScreen(v)));
        assertEquals(null, find(rowWith(general.findViewById(R.id.recyclerview), "礼物特效"), v -> v instanceof TextView && onScreen(v)
                && ((TextView) v).getText().toString().equals("高清")));
        tap(textIn(effects, "高清"));
        waitFor("HD effects kept", () -> "vivid".equals(server.accountField(mobile, "special_effects_type")));
        general.finish();
        tap(row(settings, R.string.general_setting));
        general = open(GeneralSettingActivity.class);
        effects = rowWith(general.findViewById(R.id.recyclerview), "切换特效");
        assertTrue("高清 shown chosen", textIn(effects, "高清").isSelected());
        assertFalse(textIn(effects, "流畅").isSelected());

        tap(row(settings, R.string.privacy_setting));
        PrivacySettingActivityCMM privacy = open(PrivacySettingActivityCMM.class);
        tap(switchBeside(privacy, "隐藏礼物"));
        tap(switchBeside(privacy, "隐藏我的守护"));
        waitFor("privacy switches kept", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Integer.valueOf(1).equals(server.accountField(mobile, "hidden_gift"))
                        && Integer.valueOf(1).equals(server.accountField(mobile, "hidden_my_guard"))
                        && BaseRuntimeData.getInstance().getUser().isHidden_my_guard()
                        && BaseRuntimeData.getInstance().getUser().isHidden_gift();
            }
        });
        privacy.finish();
        tap(row(settings, R.string.privacy_setting));
        privacy = open(PrivacySettingActivityCMM.class);
        assertTrue(switchBeside(privacy, "隐藏礼物").isChecked());
        assertTrue(switchBeside(privacy, "隐藏我的守护").isChecked());
        assertFalse(switchBeside(privacy, "隐藏魅力值").isChecked());
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.CAMERA);
        tap(row(privacy, R.string.permission_manager));
        SystemPermissionManagerActivityCMM system = open(SystemPermissionManagerActivityCMM.class);
        barOnTop(system);
        assertTrue("camera shown granted", system.findViewById(R.id.tv_setting_camera).isSelected());
        assertFalse("microphone shown not granted", system.findViewById(R.id.tv_setting_record).isSelected());

        router().openNotificationSettings();
        NotificationSettingActivityCMM notes = open(NotificationSettingActivityCMM.class);
        tap(switchBeside(notes, "震动提醒"));
        tap(switchBeside(notes, "声音提醒"));
        waitFor("notification switches kept", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Integer.valueOf(1).equals(server.accountField(mobile, "notify_vibration_status"))
                        && Integer.valueOf(1).equals(server.accountField(mobile, "notify_sound_status"))
                        && BaseRuntimeData.getInstance().getUser().getNotify_sound_status() == 1
                        && BaseRuntimeData.getInstance().getUser().getNotify_vibration_status() == 1;
            }
        });
        notes.finish();
        router().openNotificationSettings();
        notes = open(NotificationSettingActivityCMM.class);
        assertTrue(switchBeside(notes, "震动提醒").isChecked());
        assertTrue(switchBeside(notes, "声音提醒").isChecked());
        assertFalse(switchBeside(notes, "后台消息通知").isChecked());

        tap(row(settings, R.string.account_setting));
        AccountSettingActivity account = open(AccountSettingActivity.class);
        waitForText(account.getWindow().getDecorView(), "手机绑定");
        tap(row(account, R.string.clear_cache));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitFor("cache cleared", () -> account.getString(R.string.clear_cache_success).equals(Journey.lastToast()));
        // my settings' own 清除缓存 row clears it too, after its confirmation
        org.robolectric.shadows.ShadowToast.reset();
        tap(row(settings, R.string.clear_cache));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitFor("cache cleared from my settings", () -> settings.getString(R.string.clear_cache_success).equals(Journey.lastToast()));
        tap(row(settings, R.string.blacklist));
        Journey.nextStarted(org.robolectric.RuntimeEnvironment.getApplication(), c.m.m.activity.BlackListActivityCMM.class);

        org.robolectric.shadows.ShadowToast.reset();
        router().openPermissionSettings();
        PermissionSettingActivityCMM permissions = open(PermissionSettingActivityCMM.class);
        final androidx.recyclerview.widget.RecyclerView guide = permissions.findViewById(R.id.recyclerview);
        waitFor("the guide's two pictures listed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return guide.getAdapter() != null && guide.getAdapter().getItemCount() == 2;
            }
        });
        // each picture loaded, the second after the sideways list is moved on to it
        for (final int at : new int[]{0, 1}) {
            guide.scrollToPosition(at);
            waitFor("the guide's picture " + at + " loaded", () -> guide.getLayoutManager().findViewByPosition(at) != null
                    && loaded(guide.getLayoutManager().findViewByPosition(at).findViewById(R.id.iv_image))
                    && guide.getLayoutManager().findViewByPosition(at).findViewById(R.id.iv_image).getHeight() == guide.getHeight());
        }
        assertEquals(null, Journey.lastToast());
    }

    /** Fee (two switches) from the settings rows, noble (two switches), goddess (video dating price), bind mobile, feedback. */
    @Test
    public void feeNobleGoddessBindMobileAndFeedback() throws Exception {
        final String mobile = "13960000023";
        final String other = "13960000123";
        start(mobile);
        router().openMySetting();
        MySettingActivityCMM settings = open(MySettingActivityCMM.class);
        waitForText(settings.getWindow().getDecorView(), "收费设置");
        tap(rowWith(settings.findViewById(R.id.recyclerview), "收费设置"));
        FeeSettingActivityCMM fee = open(FeeSettingActivityCMM.class);
        tap(switchBeside(fee, "语音通话"));
        tap(switchBeside(fee, "视频通话"));
        waitFor("call switches kept on the server and in the app's copy", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Integer.valueOf(1).equals(server.accountField(mobile, "audio_call_status"))
                        && Integer.valueOf(1).equals(server.accountField(mobile, "video_call_status"))
                        && BaseRuntimeData.getInstance().getUser().isAudioOpen()
                        && BaseRuntimeData.getInstance().getUser().isVideoOpen();
            }
        });
        fee.finish();
        tap(rowWith(settings.findViewById(R.id.recyclerview), "收费设置"));
        fee = open(FeeSettingActivityCMM.class);
        assertTrue(switchBeside(fee, "语音通话").isChecked());
        assertTrue(switchBeside(fee, "视频通话").isChecked());
        // a message price picked from its row, confirmed, kept and shown when the screen opens anew
        tap(row(fee, R.string.chat_price));
        pickThirdPrice("prices offered");
        waitFor("price kept", () -> "20钻石/条".equals(server.accountField(mobile, "chat_price_text")));
        fee.finish();
        tap(rowWith(settings.findViewById(R.id.recyclerview), "收费设置"));
        fee = open(FeeSettingActivityCMM.class);
        assertEquals("20钻石/条", ((TextView) fee.findViewById(R.id.tv_chat_price)).getText().toString());

        tap(row(settings, R.string.noble_setting));
        NobleSettingActivityCMM noble = open(NobleSettingActivityCMM.class);
        tap(switchBeside(noble, "隐藏距离"));
        tap(switchBeside(noble, "隐藏排行榜"));
        waitFor("noble switches kept on the server and in the app's copy", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Integer.valueOf(1).equals(server.accountField(mobile, "hidden_location"))
                        && Integer.valueOf(1).equals(server.accountField(mobile, "hidden_ranking"))
                        && BaseRuntimeData.getInstance().getUser().getHidden_location() == 1
                        && BaseRuntimeData.getInstance().getUser().getHidden_ranking() == 1;
            }
        });
        noble.finish();
        tap(row(settings, R.string.noble_setting));
        noble = open(NobleSettingActivityCMM.class);
        assertTrue(switchBeside(noble, "隐藏距离").isChecked());
        assertTrue(switchBeside(noble, "隐藏排行榜").isChecked());

        router().openGoddessSettings();
        GoddessSettingActivityCMM goddess = open(GoddessSettingActivityCMM.class);
        tap(switchBeside(goddess, "勿扰模式"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitFor("do not disturb kept on the server and in the app's copy", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Integer.valueOf(1).equals(server.accountField(mobile, "disturb_status"))
                        && BaseRuntimeData.getInstance().getUser().getDisturb_status() == 1;
            }
        });
        idle(1);
        assertTrue(switchBeside(goddess, "勿扰模式").isChecked());
        // the server's question over the push channel turns do-not-disturb off: the switch follows
        waitFor("interaction pushed", () -> server.pushInteraction(mobile, GiftJobsTest.interaction("disturb", "content", "是否关闭勿扰？")));
        waitFor("the question shown", () -> shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否关闭勿扰？"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitFor("the switch shown off", () -> !switchBeside(goddess, "勿扰模式").isChecked());
        // a video dating price picked from its row, confirmed, kept and shown when the screen opens anew
        tap(row(goddess, R.string.video_dating_price));
        pickThirdPrice("video dating prices offered");
        waitFor("video dating price kept and shown", () -> "200钻石/分钟".equals(server.accountField(mobile, "video_dating_price_text"))
                && shows(row(goddess, R.string.video_dating_price), "200钻石/分钟"));
        goddess.finish();
        router().openGoddessSettings();
        GoddessSettingActivityCMM reopened = open(GoddessSettingActivityCMM.class);
        assertTrue("the price shown anew", onScreen(textIn(row(reopened, R.string.video_dating_price), "200钻石/分钟")));

        // bind mobile from the account rows: a wrong code is refused, the code sent binds the number
        tap(row(settings, R.string.account_setting));
        AccountSettingActivity account = open(AccountSettingActivity.class);
        waitForText(account.getWindow().getDecorView(), "手机绑定");
        tap(rowWith(account.findViewById(R.id.recyclerview), "手机绑定"));
        BindMobileActivityCMM bind = open(BindMobileActivityCMM.class);
        hinted(bind, "请输入手机号").setText(other);
        tap(textIn(bind.getWindow().getDecorView(), "获取验证码"));
        waitFor("code sent", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.authCodeFor(other) != null;
            }
        });
        String code = server.authCodeFor(other);
        hinted(bind, "请输入验证码").setText(code.equals("0000") ? "1111" : "0000");
        tap(bind.findViewById(R.id.tv_bind));
        waitFor("wrong code refused", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.WRONG_CODE.equals(Journey.lastToast());
            }
        });
        assertEquals(mobile, server.accountField(mobile, "mobile"));
        type(bind, R.id.et_verifiycode, code);
        tap(bind.findViewById(R.id.tv_bind));
        final BindMobileActivityCMM bound = bind;
        waitFor("bound", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bound.isFinishing();
            }
        });
        assertEquals(other, server.accountField(other, "mobile"));

        tap(row(settings, R.string.feedback));
        final FeedBackActivityCMM feedback = open(FeedBackActivityCMM.class);
        type(feedback, R.id.et_feedback, "太短");
        tap(textIn(feedback.getWindow().getDecorView(), "提交"));
        assertEquals(feedback.getString(R.string.no_less_8), Journey.lastToast());
        assertEquals(null, server.lastFeedback(other));
        type(feedback, R.id.et_feedback, "通话设置的开关很好用，谢谢");
        tap(textIn(feedback.getWindow().getDecorView(), "提交"));
        waitFor("feedback sent and its screen closed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "通话设置的开关很好用，谢谢".equals(server.lastFeedback(other)) && feedback.isFinishing();
            }
        });
    }

    /**
     * Teenager mode set from the settings with a password (a wrong repeat refused), the
     * mode then locks the app in its screen, and logging out of it takes the password.
     */
    @Test
    public void teenagerModeSetLockedAndLoggedOut() throws Exception {
        start("13960000024");
        router().openMySetting();
        MySettingActivityCMM settings = open(MySettingActivityCMM.class);
        tap(row(settings, R.string.teenagers_status_title));
        TeenagersStatusActivityCMM status = open(TeenagersStatusActivityCMM.class);
        barOnTop(status);
        tap(status.findViewById(R.id.tv_teenagers_status_switch));
        TeenagersPasswordActivityCMM password = open(TeenagersPasswordActivityCMM.class);
        barOnTop(password);
        code(password, "1234");
        code(password, "4321");
        assertEquals("两次输入的密码不一致", Journey.lastToast());
        code(password, "1234");
        assertTrue(password.isFinishing());
        idle(1);
        assertEquals("密码设置成功，青少年模式已开启", Journey.lastToast());
        assertTrue(TeenagersStore.getInstance().isTeenagersEnabled());

        // leaving the status screen, the mode locks the app in its screen until logged out
        tap(status.findViewById(R.id.iv_top_left));
        TeenagersActivityCMM locked = open(TeenagersActivityCMM.class);
        locked.onBackPressed();
        assertFalse(locked.isFinishing());
        tap(locked.findViewById(R.id.tv_logout_teenagers));
        password = open(TeenagersPasswordActivityCMM.class);
        code(password, "9999");
        assertEquals("密码错误请重新输入", Journey.lastToast());
        assertFalse(locked.isFinishing());
        code(password, "1234");
        idle(1);
        assertTrue(locked.isFinishing());
        assertFalse(TeenagersStore.getInstance().isTeenagersEnabled());
        assertEquals("", TeenagersStore.getInstance().getTeenagersPassword());
    }

    /** Types the digits into the screen's code boxes. */
    static void code(Activity activity, String digits) {
        ViewGroup boxes = (ViewGroup) activity.findViewById(R.id.verificationcodeview);
        for (int i = 0; i < digits.length(); i++) {
            ((TextView) boxes.getChildAt(i)).setText(digits.substring(i, i + 1));
        }
        idle(1);
    }

    /** The field of the screen that shows the hint, as a user finds where to type. */
    static TextView hinted(Activity screen, String hint) {
        View field = find(screen.getWindow().getDecorView(), v -> v instanceof android.widget.EditText && onScreen(v)
                && hint.equals(String.valueOf(((TextView) v).getHint())));
        assertTrue("no field " + hint, field != null);
        return (TextView) field;
    }

    /** The switch in the row of the list that shows the title. */
    static CompoundButton switchOf(Activity activity, String title) {
        View row = rowWith(activity.findViewById(R.id.recyclerview), title);
        return (CompoundButton) row.findViewById(R.id.sb_status);
    }

    /** The row of the screen that shows the label, as a user finds it: the tappable view around the label's text. */
    static View row(Activity screen, int label) {
        final String text = screen.getString(label);
        View row = find(screen.getWindow().getDecorView(),
                v -> v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text));
        assertTrue("no row " + text, row != null);
        if (!onScreen(row)) {
            // below the fold: the screen scrolled to it, as a user does
            row.requestRectangleOnScreen(new android.graphics.Rect(0, 0, row.getWidth(), row.getHeight()));
            idle(1);
        }
        assertTrue("row on screen: " + text, onScreen(row));
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Whether the picture shows what it loaded, with room on the screen. */
    static boolean loaded(View picture) {
        return ((android.widget.ImageView) picture).getDrawable() != null && onScreen(picture);
    }

    /** Whether the view has room on the screen: shown, of some size, and inside the window. */
    static boolean onScreen(View view) {
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(new android.graphics.Rect());
    }

    /** The text of the tree that shows the word on the screen. */
    static TextView textIn(View tree, String word) {
        View text = find(tree, v -> v instanceof TextView && onScreen(v) && ((TextView) v).getText().toString().equals(word));
        assertTrue("no " + word, text != null);
        return (TextView) text;
    }

    /**
     * The switch beside the word, as a user finds it: the one switch of the smallest part of the
     * screen around the word that holds a switch.
     */
    static CompoundButton switchBeside(Activity screen, String word) {
        View label = find(screen.getWindow().getDecorView(), v -> v instanceof TextView && !(v instanceof CompoundButton)
                && onScreen(v) && ((TextView) v).getText().toString().equals(word));
        assertTrue("no word " + word, label != null);
        for (View row = label; row != null; row = row.getParent() instanceof View ? (View) row.getParent() : null) {
            java.util.List<View> switches = new java.util.ArrayList<>();
            collect(row, v -> v instanceof CompoundButton && onScreen(v), switches);
            if (!switches.isEmpty()) {
                assertEquals("one switch beside " + word, 1, switches.size());
                return (CompoundButton) switches.get(0);
            }
        }
        throw new AssertionError("no switch beside " + word);
    }

    static void collect(View view, java.util.function.Predicate<View> match, java.util.List<View> found) {
        if (match.test(view)) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), match, found);
        }
    }

    /** The first view of the tree that matches. */
    static View find(View view, java.util.function.Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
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
