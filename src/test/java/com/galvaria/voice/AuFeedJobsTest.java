package com.galvaria.voice;

import static com.galvaria.voice.Journey.*;
import static org.junit.Assert.*;

import com.bravatro.assemble.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.net.URLEncoder;

/** The feed jobs in the district that gets the review (Au) screens: the feed tab, a new post, my posts. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class AuFeedJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        server();
    }

    /** The app's double-click guard keeps the last click's time across tests, whose clocks start over. */
    @Before
    public void clearClickGuard() throws Exception {
        Journey.clearClickGuard();
    }

    @After
    public void settle() throws Exception {
        Journey.settle();
    }

    /** The Au main screen shows the plain feed tab; its create button opens the Au editor. */
    @Test
    public void createPost() throws Exception {
        final c.m.CMMDynamicTabFragment tab = FeedJobsTest.feedTab(startAu("13980000021"));
        tap(CallJobsTest.drawn(tab.createDynamicButton));
        final c.m.m.activity.CreateDynamicActivityCMMAu create = open(c.m.m.activity.CreateDynamicActivityCMMAu.class);
        final c.m.au.createdynamic.CMMCreateDynamicWidgetAuth widget = create.createDynamicWidgetAuth;
        type(create, R.id.et_content, "湖边散步");
        waitFor("post settings", () -> widget.presenter.getConfiguration() != null);
        // a post without a picture is refused
        org.robolectric.shadows.ShadowToast.reset();
        tap(create.findViewById(R.id.view_top_right));
        waitFor("refused", () -> "发动态需图片哦～".equals(lastToast()));

        // the add cell offers the pictures; the picker answers one
        tap(widget.mediaRecyclerView.getChildAt(0));
        com.app.dialog.MenuDialog menu = (com.app.dialog.MenuDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        tap(menu.recyclerView.getChildAt(1));
        android.content.Intent pick = org.robolectric.Shadows.shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(android.content.Intent.ACTION_GET_CONTENT, pick.getAction());
        android.content.Intent picked = new android.content.Intent();
        picked.setClipData(android.content.ClipData.newRawUri("", FeedJobsTest.picture("lake", 0xFF3366CC)));
        org.robolectric.Shadows.shadowOf(create).receiveResult(pick, android.app.Activity.RESULT_OK, picked);
        waitFor("picture chosen", () -> widget.presenter.getSelectedMedia().size() == 1);
        tap(create.findViewById(R.id.view_top_right));
        waitFor("posted", create::isFinishing);
        String mine = server().feedsOf("13980000021");
        assertTrue(mine, mine.contains("\"content\":\"湖边散步\""));
        assertTrue(mine, mine.matches("(?s).*\"file_urls\":\\[\"[^\"]*/uploads/\\d+\"\\].*"));
        // the feed tab lists it, after a pull to refresh
        assertTrue(tab.allFragment.smartRefreshLayout.autoRefresh());
        waitFor("listed", () -> "湖边散步".equals(FeedJobsTest.firstPost(tab)));
        tab.allFragment.recyclerView.scrollToPosition(1);
        waitForText(tab.allFragment.recyclerView, "湖边散步");
    }

    @Test
    public void myPosts() throws Exception {
        String me = FeedJobsTest.login("13980000031");
        String other = FeedJobsTest.login("13980000032");
        Api.send("/api/feeds/create", "sid=" + me + "&content=" + URLEncoder.encode("我的早餐", "UTF-8"));
        Api.send("/api/feeds/create", "sid=" + me + "&content=" + URLEncoder.encode("我的晚霞", "UTF-8"));
        Api.send("/api/feeds/create", "sid=" + other + "&content=" + URLEncoder.encode("别人的午饭", "UTF-8"));
        startAu("13980000031");
        router().openMineDynamic();
        final c.m.m.activity.MineDynamicActivityCMMAu mine = open(c.m.m.activity.MineDynamicActivityCMMAu.class);
        waitFor("my posts", () -> mine.dynamicWidget.presenter.getDynamics().size() == 2);
        waitForText(mine.getWindow().getDecorView(), "我的晚霞");
        mine.dynamicWidget.recyclerView.scrollToPosition(1);
        waitForText(mine.getWindow().getDecorView(), "我的早餐");
        assertFalse(shows(mine.getWindow().getDecorView(), "别人的午饭"));
        tap(CallJobsTest.drawn(mine.dynamicWidget.createButton));
        open(c.m.m.activity.CreateDynamicActivityCMMAu.class);
    }
}
