package com.galvaria.voice;

import static com.galvaria.voice.Journey.idle;
import static com.galvaria.voice.Journey.tap;
import static com.galvaria.voice.Journey.type;
import static com.galvaria.voice.Journey.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.bravatro.assemble.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import c.m.m.activity.PerfectInformationActivityCMM;
import cm.t.m.perfectinformation.AuPerfectinfomationBaseActivity;
import server.AppServer;

/** Parts A and B: a new profile and the own profile (jobs 3, 5, 6), run from the start as a user runs them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProfileJobsTest {

    private static AppServer server;

    /** The app reads the server's address when YApplication starts, before each test. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = Journey.server();
    }

    static void dump(android.view.View v) {
        AccountJobsTest.dump(v);
    }

    @Test
    public void newProfileIsCompleted() throws Exception {
        final String mobile = "13910000011";
        Journey.start(mobile);
        Journey.router().openPerfectInfo();
        PerfectInformationActivityCMM page = Journey.open(PerfectInformationActivityCMM.class);
        final EditText nickname = page.findViewById(R.id.et_nickname);
        final String before = nickname.getText().toString();
        tap(page.findViewById(R.id.tv_change_another_one));
        waitFor("a random nickname", () -> !nickname.getText().toString().equals(before));

        type(page, R.id.et_nickname, "   ");
        tap(page.findViewById(R.id.btn_finish));
        assertEquals("Nickname not null", Journey.lastToast());
        assertFalse(page.isFinishing());

        type(page, R.id.et_nickname, "小林");
        tap(page.findViewById(R.id.btn_finish));
        waitFor("saved", () -> "小林".equals(server.accountField(mobile, "nickname")));
        waitFor("main opens", page::isFinishing);
        Journey.open(MainActivity.class);
        assertEquals(24, server.accountField(mobile, "age"));
    }

    @Test
    public void newProfileIsCompletedOnTheAuForm() throws Exception {
        final String mobile = "13910000012";
        server.authBlockDistrict = true;
        try {
            Journey.start(mobile);
        } finally {
            server.authBlockDistrict = false;
        }
        Journey.router().openPerfectInfo();
        AuPerfectinfomationBaseActivity page = Journey.open(AuPerfectinfomationBaseActivity.class);
        type(page, R.id.et_nickname, "");
        tap(page.findViewById(R.id.tv_finish));
        assertEquals("昵称不能为空", Journey.lastToast());
        tap(page.findViewById(R.id.tv_sex_man));
        type(page, R.id.et_nickname, "小周");
        tap(page.findViewById(R.id.tv_finish));
        waitFor("saved", () -> "小周".equals(server.accountField(mobile, "nickname")));
        assertEquals(1, server.accountField(mobile, "sex"));
        waitFor("main opens", page::isFinishing);
        Journey.open(MainActivity.class);
    }
}
