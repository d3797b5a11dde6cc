package com.galvaria.voice;

import static com.galvaria.voice.Journey.idle;
import static com.galvaria.voice.Journey.tap;
import static com.galvaria.voice.Journey.waitForText;
import static com.galvaria.voice.Journey.waitFor;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import com.app.model.RuntimeData;
import c.m.m.activity.AccountSettingActivity;
import c.m.m.activity.DeleteAccountActivity;
import c.m.m.activity.MySettingActivityCMM;
import server.AppServer;
import com.app.activity.CustomizedWebActivity;
import android.widget.TextView;

import com.bravatro.assemble.activity.LauncherActivity;
import com.bravatro.assemble.activity.LoginActivity;
import com.bravatro.assemble.activity.PhoneLoginActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import app.api.ServiceLocator;

import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.assemble.widget.MainWidget;

import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Start and account, run from the start as a user runs them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountJobsTest {

    @After
    public void settle() throws Exception {
        Journey.settle();
    }

    /** The app reads the server's address when YApplication starts, before each test. */
    @BeforeClass
    public static void startServer() throws Exception {
        Journey.server();
    }

    private static String dumpText(android.view.View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) {
            b.append(((TextView) v).getText());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                b.append(dumpText(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** The session the app holds for its logged-in user. */
    private static String sid(String mobile) {
        return com.app.model.net.HTTPCaller.Instance().getCommonField("sid");
    }

    @Test
    public void mainPagesShowTheUsersCounts() throws Exception {
        final String mobile = "13910000001";
        ShadowToast.reset();
        MainActivity main = Journey.start(mobile);
        // another user follows this one, and this one follows back: a fan, a follow and a friend
        String other = otherUser("13910000006");
        Object me = Journey.server().accountField(mobile, "id");
        api("/api/friends/follow", "sid=" + other + "&user_id=" + me);
        api("/api/friends/follow", "sid=" + sid(mobile) + "&user_id=" + Journey.server().accountField("13910000006", "id"));
        MainWidget widget = (MainWidget) main.findViewById(R.id.widget);
        for (TextView tab : widget.tabViews) {
            tap(tab);
            idle(2);
        }
        waitForText(main.getWindow().getDecorView(), "关注  1");
        waitForText(main.getWindow().getDecorView(), "粉丝  1");
        waitForText(main.getWindow().getDecorView(), "好友  1");
        // the wallet row opens the wallet's page
        tap(widget.getCurrentPage().getView().findViewById(R.id.rl_wallet));
        CustomizedWebActivity wallet = Journey.open(CustomizedWebActivity.class);
        String url = shadowOf((android.webkit.WebView) wallet.findViewById(R.id.cwebview_main)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(Journey.server().getUrl() + "/m/users/wallet"));
        for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            String text = toast.getView() == null ? ShadowToast.getTextOfLatestToast() : dumpText(toast.getView());
            assertFalse(text, String.valueOf(text).contains("unknown request"));
        }
    }

    @Test
    public void oneKeyLoginFallsBackToPhoneLogin() throws Exception {
        LoginActivity login = toLogin();
        // WeChat sign-in reaches its stand-in: no WeChat on this phone
        tap(CallJobsTest.drawn(login.findViewById(R.id.iv_weixin_login)));
        assertEquals(login.getString(com.app.base.R.string.wechat_no_installed), Journey.lastToast());
        // one-key sign-in: the service is absent, the progress closes and the login screen stays
        tap(login.findViewById(R.id.ll_phone_login));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress == null || !progress.isShowing());
        assertFalse(login.isFinishing());
        tap(login.findViewById(R.id.ll_phone_login));
        final PhoneLoginActivity phone = Journey.open(PhoneLoginActivity.class);
        // the screen counts the users
        String count = ((TextView) phone.findViewById(R.id.tv_recommend_num)).getText().toString();
        assertTrue(count, count.matches(".*\\d+.*"));
        final String mobile = "13910000002";
        Journey.type(phone, R.id.et_phone, mobile);
        tap(phone.findViewById(R.id.tv_send_verifycode));
        waitFor("code sent", () -> Journey.server().authCodeFor(mobile) != null);
        Journey.type(phone, R.id.et_verifiycode, Journey.server().authCodeFor(mobile));
        tap(phone.findViewById(R.id.tv_phone_login));
        waitFor("logged in", phone::isFinishing);
        Journey.toMain();
    }

    /** Another user's request to the server stand-in over HTTP, as its own app would send it. */
    static String api(String path, String form) throws Exception {
        return Api.send(path, form);
    }

    /** Logs another user in over HTTP and answers its session. */
    static String otherUser(String mobile) throws Exception {
        api("/api/users/send_auth_code", "mobile=" + mobile);
        String answer = api("/api/users/login", "mobile=" + mobile + "&auth_code=" + Journey.server().authCodeFor(mobile));
        return answer.replaceAll(".*\"sid\":\"([0-9a-f]+)\".*", "$1");
    }

    /** From the launcher to the login screen, with no one logged in. */
    private static LoginActivity toLogin() throws Exception {
        ServiceLocator.getInstance().logout();
        final LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(R.id.tv_confirm).performClick();
        }
        waitFor("launcher moves on", launcher::isFinishing);
        return Journey.open(LoginActivity.class);
    }

    @Test
    public void logoutOpensTheLoginScreen() throws Exception {
        Journey.start("13910000003");
        Journey.router().openMySetting();
        MySettingActivityCMM setting = Journey.open(MySettingActivityCMM.class);
        tap(setting.findViewById(R.id.tv_logout));
        Dialog confirm = ShadowDialog.getLatestDialog();
        waitForText(confirm.getWindow().getDecorView(), "确定要退出登录吗？");
        assertEquals("退出登录", ((TextView) confirm.findViewById(R.id.tv_finish)).getText().toString());
        // 我再看看 keeps the user in; once another user has written, the dialog offers the chat and its 退出登录 logs out
        tap(confirm.findViewById(R.id.tv_continue));
        long me = (Long) Journey.server().accountField("13910000003", "id");
        waitFor("push channel open", () -> Journey.server().online(me));
        api("/api/chats/create", "sid=" + otherUser("13910000007") + "&receiver_id=" + me + "&content=hi");
        waitFor("the chat kept", () -> com.app.model.dao.bean.ChatListDM.findNewestListDm() != null);
        tap(setting.findViewById(R.id.tv_logout));
        confirm = ShadowDialog.getLatestDialog();
        waitForText(confirm.getWindow().getDecorView(), "发来新消息");
        tap(SettingsJobsTest.textIn(confirm.getWindow().getDecorView(), "退出登录"));
        waitFor("login screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Journey.open(LoginActivity.class);
        assertFalse(RuntimeData.getInstance().isLogin);
    }

    @Test
    public void accountIsCancelledAndRestored() throws Exception {
        final String mobile = "13910000004";
        AppServer server = Journey.server();
        Journey.start(mobile);
        Journey.router().openAccountSettings();
        AccountSettingActivity account = Journey.open(AccountSettingActivity.class);
        tap(account.findViewById(R.id.tv_write_off));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitFor("cancelled", () -> server.accountField(mobile, "status") != null);
        waitFor("logged out", () -> !RuntimeData.getInstance().isLogin);

        // Logging in again offers to restore the account.
        LoginActivity login = Journey.open(LoginActivity.class);
        tap(login.findViewById(R.id.tv_phone_login));
        final PhoneLoginActivity phone = Journey.open(PhoneLoginActivity.class);
        Journey.type(phone, R.id.et_phone, mobile);
        tap(phone.findViewById(R.id.tv_send_verifycode));
        waitFor("code sent", () -> server.authCodeFor(mobile) != null);
        Journey.type(phone, R.id.et_verifiycode, server.authCodeFor(mobile));
        tap(phone.findViewById(R.id.tv_phone_login));
        waitFor("restore asked", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitFor("restored", () -> server.accountField(mobile, "status") == null);
        waitFor("logged in", phone::isFinishing);
        Journey.open(MainActivity.class);
        // the next start finds the user logged in
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        waitFor("launcher moves on", launcher::isFinishing);
        Journey.open(MainActivity.class);
    }

    @Test
    public void deleteAccountOpensTheServersCancelPage() throws Exception {
        final String mobile = "13910000005";
        AppServer server = Journey.server();
        Journey.start(mobile);
        Journey.router().openDeleteAccount();
        DeleteAccountActivity page = Journey.open(DeleteAccountActivity.class);
        Journey.type(page, R.id.ed_input, "太短了");
        tap(page.findViewById(R.id.tv_next));
        assertFalse(page.isFinishing());
        String reason = "不再使用 这个应用了 & 谢谢大家";
        Journey.type(page, R.id.ed_input, reason);
        tap(page.findViewById(R.id.tv_next));
        assertTrue(page.isFinishing());
        // the server's page, as the web screen loads it, leads to the cancellation
        CustomizedWebActivity web = Journey.open(CustomizedWebActivity.class);
        android.webkit.WebView view = web.findViewById(R.id.cwebview_main);
        assertTrue(ProfileJobsTest.room(web.findViewById(R.id.widget_web)).height() > web.getWindow().getDecorView().getHeight() / 2);
        assertFalse(Journey.shows(web.getWindow().getDecorView(), "重试"));
        String url = shadowOf(view).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.getUrl() + "/m/users/cancel?reason="));
        String html = Api.send(url.substring(server.getUrl().length()), "");
        assertTrue(html, html.contains("注销原因：" + reason.replace("&", "&amp;")));
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, html.replaceAll("(?s).*href=\"([^\"]+)\".*", "$1"));
        waitFor("cancelled", () -> server.accountField(mobile, "status") != null);
        waitFor("logged out", () -> !RuntimeData.getInstance().isLogin);
    }
}
