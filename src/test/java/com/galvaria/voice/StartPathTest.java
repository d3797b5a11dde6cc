package com.galvaria.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bravatro.assemble.activity.LauncherActivity;
import com.bravatro.assemble.activity.LoginActivity;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.assemble.activity.PhoneLoginActivity;
import com.bravatro.assemble.widget.MainWidget;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.api.ServiceLocator;
import server.AppServer;

import static com.galvaria.voice.Journey.idle;
import static com.galvaria.voice.Journey.nextStarted;
import static com.galvaria.voice.Journey.tap;
import static com.galvaria.voice.Journey.waitFor;

/**
 * Drives the app's start as a user goes through it, against the server stand-in: the launcher
 * (privacy policy agreed, client config fetched), the login screen, phone login where a wrong
 * code is turned down and the right one accepted, and the main screen with its tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartPathTest {

    private static final String PHONE = "13800001234";
    private static AppServer server;

    /** The server runs on a free port; the app reads its address when YApplication starts. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = Journey.server();
    }

    @Test
    public void startsLogsInAndShowsTheMainTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceLocator.getInstance().logout();

        // Launcher: agree to the privacy policy, then wait for the client config and the move on.
        final LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // (asked until agreed once; the app keeps the answer in a singleton that outlives a test)
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            tap(privacy.findViewById(R.id.tv_confirm));
        }
        waitFor("launcher moves on", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return launcher.isFinishing();
            }
        });

        // Login screen, opened by the router; the other-phone entry opens phone login.
        Intent loginIntent = nextStarted(app, LoginActivity.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        idle(1);
        tap(login.findViewById(R.id.tv_phone_login));
        Intent phoneIntent = nextStarted(app, PhoneLoginActivity.class);
        final PhoneLoginActivity phoneLogin = Robolectric.buildActivity(PhoneLoginActivity.class, phoneIntent).setup().get();

        // Ask for a code.
        ((EditText) phoneLogin.findViewById(R.id.et_phone)).setText(PHONE);
        idle(1);
        assertTrue(Journey.shows(phoneLogin.findViewById(R.id.tv_send_verifycode), "获取验证码"));
        tap(phoneLogin.findViewById(R.id.tv_send_verifycode));
        waitFor("code sent", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.authCodeFor(PHONE) != null;
            }
        });
        String code = server.authCodeFor(PHONE);
        String wrong = code.equals("0000") ? "1111" : "0000";

        // A wrong code is turned down with the server's reason; the screen stays.
        ShadowToast.reset();
        ((EditText) phoneLogin.findViewById(R.id.et_verifiycode)).setText(wrong);
        idle(1);
        tap(phoneLogin.findViewById(R.id.tv_phone_login));
        waitFor("wrong code answered", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppServer.WRONG_CODE.equals(Journey.lastToast());
            }
        });
        assertEquals(AppServer.WRONG_CODE, Journey.lastToast());
        assertFalse(phoneLogin.isFinishing());

        // The right code logs in and opens the main screen.
        ((EditText) phoneLogin.findViewById(R.id.et_verifiycode)).setText(code);
        idle(1);
        tap(phoneLogin.findViewById(R.id.tv_phone_login));
        waitFor("logged in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return phoneLogin.isFinishing();
            }
        });
        // a new user completes the profile form first
        MainActivity main = Journey.toMain();

        // The tabs of the client config's main menus.
        MainWidget widget = (MainWidget) main.findViewById(R.id.widget);
        List<String> titles = new ArrayList<String>();
        for (TextView tab : widget.tabViews) {
            titles.add(tab.getText().toString());
        }
        assertEquals(4, titles.size());
        assertTrue(titles.toString(), titles.contains("首页"));
        assertTrue(titles.toString(), titles.contains("动态"));
        assertTrue(titles.toString(), titles.contains("消息"));
        assertTrue(titles.toString(), titles.contains("我的"));
        assertTrue(widget.tabViews.get(0).isSelected());
        assertNotNull(widget.getCurrentPage());
    }
}
