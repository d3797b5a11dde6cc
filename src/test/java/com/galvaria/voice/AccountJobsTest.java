package com.galvaria.voice;

import static com.galvaria.voice.Journey.idle;
import static com.galvaria.voice.Journey.tap;
import static com.galvaria.voice.Journey.waitForText;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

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
}
