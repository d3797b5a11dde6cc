package com.galvaria.voice;

import static com.galvaria.voice.Journey.idle;
import static com.galvaria.voice.Journey.tap;
import static com.galvaria.voice.Journey.waitForText;
import static com.galvaria.voice.Journey.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.bravatro.assemble.activity.LauncherActivity;
import com.bravatro.assemble.activity.LoginActivity;
import com.bravatro.assemble.activity.PhoneLoginActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import app.api.ServiceLocator;

import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.assemble.widget.MainWidget;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Part A: start and account (jobs 1-4), run from the start as a user runs them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountJobsTest {

    /** The app reads the server's address when YApplication starts, before each test. */
    @BeforeClass
    public static void startServer() throws Exception {
        Journey.server();
    }

    static void dump(android.view.View v) {
        if (v instanceof TextView && v.isShown()) {
            System.out.println("OUT text " + ((TextView) v).getText());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                dump(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
    }

    @Test
    public void mainPagesShowTheUsersCounts() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
        MainActivity main = Journey.start("13910000001");
        MainWidget widget = (MainWidget) main.findViewById(R.id.widget);
        for (TextView tab : widget.tabViews) {
            if (tab.getText().toString().equals("我的")) {
                tap(tab);
            }
        }
        idle(2);
        try {
            waitForText(main.getWindow().getDecorView(), "关注  0");
        } finally {
            System.out.println("OUT TOAST " + Journey.lastToast());
            dump(main.getWindow().getDecorView());
        }
    }

    @Test
    public void oneKeyLoginFallsBackToPhoneLogin() throws Exception {
        LoginActivity login = toLogin();
        tap(login.findViewById(R.id.ll_phone_login));
        Dialog progress = ShadowDialog.getLatestDialog();
        System.out.println("OUT dialog " + progress + " " + (progress == null ? "" : progress.isShowing()) + " toast " + Journey.lastToast());
        assertTrue(progress == null || !progress.isShowing());
        tap(login.findViewById(R.id.ll_phone_login));
        final PhoneLoginActivity phone = Journey.open(PhoneLoginActivity.class);
        final String mobile = "13910000002";
        Journey.type(phone, R.id.et_phone, mobile);
        tap(phone.findViewById(R.id.tv_send_verifycode));
        waitFor("code sent", () -> Journey.server().authCodeFor(mobile) != null);
        Journey.type(phone, R.id.et_verifiycode, Journey.server().authCodeFor(mobile));
        tap(phone.findViewById(R.id.tv_phone_login));
        waitFor("logged in", phone::isFinishing);
        Journey.open(MainActivity.class);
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
}
