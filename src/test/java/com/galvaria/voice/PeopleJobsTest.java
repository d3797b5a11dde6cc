package com.galvaria.voice;

import static com.galvaria.voice.Journey.idle;
import static com.galvaria.voice.Journey.tap;
import static com.galvaria.voice.Journey.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.app.model.BaseRuntimeData;
import com.bravatro.assemble.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Callable;

import c.m.m.activity.AnchorEvaluateActivityCMM;
import c.m.m.activity.BlackListActivityCMM;
import c.m.m.anchorevalute.AnchorEvaluateWidgetCMM;
import c.m.m.activity.RelationshipActivityCMM;
import c.m.m.activity.ReportActivityCMM;
import c.m.m.activity.SayHelloActivityCMM;
import android.app.Dialog;
import android.widget.EditText;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import c.m.m.activity.WatcherTabActivityCMM;
import com.kyleduo.switchbutton.SwitchButton;
import c.m.m.activity.UserDetailActivityCMM;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Jobs of other users and relations, each from the start as a user runs it, against the
 * server stand-in, with other users logged in through the stand-in's HTTP API.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class PeopleJobsTest {

    /** The app's double-click guard keeps the last click's time across tests, whose clocks start over. */
    @Before
    public void clearClickGuard() throws Exception {
        Journey.clearClickGuard();
    }

    @After
    public void settle() throws Exception {
        Journey.settle();
    }

    /** The app reads the stand-in's address when YApplication starts. */
    @BeforeClass
    public static void startServer() throws Exception {
        Journey.server();
    }

    /** Calls the stand-in as another client would; params are name, value pairs. */
    static JSONObject api(String path, String sid, String... params) throws Exception {
        StringBuilder form = new StringBuilder();
        if (sid != null) {
            form.append("sid=").append(sid);
        }
        for (int i = 0; i < params.length; i += 2) {
            form.append(form.length() > 0 ? "&" : "").append(params[i]).append('=')
                    .append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        String answer = Api.send(path, form.toString());
        return new JSONObject(answer.isEmpty() ? "{}" : answer);
    }

    /** Another user, logged in by phone through the HTTP API: its session (sid) and id. */
    static JSONObject other(String mobile, String nickname) throws Exception {
        api("/api/users/send_auth_code", null, "mobile", mobile);
        JSONObject me = api("/api/users/login", null, "mobile", mobile, "auth_code", Journey.server().authCodeFor(mobile));
        api("/api/users/update", me.getString("sid"), "nickname", nickname);
        return me;
    }

    /** The id of the user logged in on the app. */
    static String myId() {
        return String.valueOf(BaseRuntimeData.getInstance().getUser().getId());
    }

    @Test
    public void userPageFollowsAndGreets() throws Exception {
        JSONObject anna = other("13920000001", "Anna");
        Journey.start("13920000101");
        Journey.router().openUserDetail(anna.getInt("id"));
        final UserDetailActivityCMM page = Journey.open(UserDetailActivityCMM.class);
        Journey.waitForText(page.getWindow().getDecorView(), "Anna");

        tap(page.findViewById(R.id.tv_follow));
        final String sid = anna.getString("sid");
        waitFor("followed", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return api("/api/friends/fans_list", sid).getJSONArray("users").length() == 1;
            }
        });

        tap(page.findViewById(R.id.rl_accost));
        waitFor("greeted", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "打招呼成功".equals(Journey.lastToast());
            }
        });
        assertEquals(1, api("/api/chats", sid, "user_id", myId()).getJSONArray("chats").length());

        // a gift from the page's gift panel
        tap(page.findViewById(R.id.tv_bottom_gift));
        final android.view.ViewGroup pages = (android.view.ViewGroup) page.findViewById(R.id.giftview).findViewById(R.id.viewpager);
        waitFor("gift panel", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pages.getChildCount() > 0 && ((android.widget.GridView) pages.getChildAt(0)).getAdapter().getCount() > 0;
            }
        });
        // the panel stands over the page's bottom, whole on the window; the second gift is tapped there
        assertTrue(ChatJobsTest.onWindow(page.findViewById(R.id.giftview)));
        android.widget.GridView gifts = (android.widget.GridView) pages.getChildAt(0);
        tap(gifts.getChildAt(1));
        tap(page.findViewById(R.id.tv_give));
        waitFor("gift given", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return Journey.server().giftsSentBy("13920000101").size() == 1;
            }
        });
        assertEquals(anna.getLong("id"), Journey.server().giftsSentBy("13920000101").get(0).get("receiver_id"));

        // blocked from the page's menu
        tap(page.findViewById(R.id.iv_more));
        com.app.dialog.MenuDialog menu = (com.app.dialog.MenuDialog) ShadowDialog.getLatestDialog();
        idle(1);
        tap(ChatJobsTest.listRow(menu.getWindow().getDecorView(), page.getString(R.string.pull_black)));
        waitFor("blocked", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return api("/api/friends/black_list", sid()).getJSONArray("users").length() == 1;
            }
        });
    }

    @Test
    public void reportsAUserAndBlocksThem() throws Exception {
        JSONObject bob = other("13920000002", "Bob");
        Journey.start("13920000102");
        Journey.router().reportUser(bob.getInt("id"));
        final ReportActivityCMM report = Journey.open(ReportActivityCMM.class);
        Journey.type(report, R.id.et_explain, "发广告");
        ((SwitchButton) report.findViewById(R.id.sb_meanwhile_pull_black)).setChecked(true);
        tap(report.findViewById(R.id.tv_report));
        waitFor("reported", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return report.isFinishing();
            }
        });
        Map<String, Object> filed = Journey.server().reports().get(Journey.server().reports().size() - 1);
        assertEquals(bob.getString("id"), filed.get("object_id"));
        assertEquals("发广告", filed.get("content"));
        waitFor("the report's toast", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "举报成功".equals(Journey.lastToast());
            }
        });
        // no pictures picked: no upload-failed toast
        assertFalse("upload-failed toast shown", ShadowToast.showedToast(report.getString(R.string.upload_fail)));

        // blocked at the same time: the black list shows Bob
        Journey.router().openBlackList();
        BlackListActivityCMM blackList = Journey.open(BlackListActivityCMM.class);
        Journey.waitForText(blackList.getWindow().getDecorView(), "Bob");
    }

    @Test
    public void relationsAndVisitorsList() throws Exception {
        JSONObject cara = other("13920000003", "Cara");
        JSONObject dan = other("13920000004", "Dan");
        Journey.start("13920000103");
        // Cara follows this user and looks at the page; this user follows Cara back, and Dan
        api("/api/friends/follow", cara.getString("sid"), "user_id", myId());
        api("/api/users/report", cara.getString("sid"), "type", "visitor", "user_id", myId());
        api("/api/friends/follow", sid(), "user_id", cara.getString("id"));
        Journey.router().openUserDetail(dan.getInt("id"));
        UserDetailActivityCMM page = Journey.open(UserDetailActivityCMM.class);
        Journey.waitForText(page.getWindow().getDecorView(), "Dan");
        tap(page.findViewById(R.id.tv_follow));
        idle(2);
        // leaving the page tells the server of the visit
        tap(CallJobsTest.drawn(page.findViewById(R.id.iv_back)));

        Journey.router().openRelationship(myId());
        RelationshipActivityCMM relations = Journey.open(RelationshipActivityCMM.class);
        // the follows tab first: Dan and Cara; the fans tab: Cara; the friends tab (both follow): Cara
        Journey.waitForText(relations.myFollowFragment.getView(), "Dan");
        assertEquals(2, relations.myFollowFragment.presenter.getUsers().size());
        relations.viewPager.setCurrentItem(1);
        Journey.waitForText(relations.fansFragment.getView(), "Cara");
        assertEquals(1, relations.fansFragment.presenter.getUsers().size());
        relations.viewPager.setCurrentItem(2);
        Journey.waitForText(relations.friendsFragment.getView(), "Cara");
        assertFalse(Journey.shows(relations.friendsFragment.getView(), "Dan"));

        Journey.router().openWatcherTab();
        WatcherTabActivityCMM watchers = Journey.open(WatcherTabActivityCMM.class);
        Journey.waitForText(watchers.getWindow().getDecorView(), "Cara");
        // "我看过谁": the pages this user visited, Dan's alone
        c.m.m.watchertab.WatcherTabWidgetCMM tabs = (c.m.m.watchertab.WatcherTabWidgetCMM) watchers.findViewById(R.id.widget);
        tabs.viewPager.setCurrentItem(1);
        View visited = tabs.pagerAdapter.getItem(1).getView();
        Journey.waitForText(visited, "Dan");
        assertFalse(Journey.shows(visited, "Cara"));
        // both loads of the first show answered: Dan's row stands once
        final RecyclerView visitedRows = (RecyclerView) visited.findViewById(R.id.recyclerview);
        waitFor("the visited list's loads answered", () -> Journey.server().quiet(300));
        Journey.idle(1);
        assertEquals(1, visitedRows.getAdapter().getItemCount());
        // "谁看过我": a tap on Cara opens her page, once the tab's reload as it shows again has answered
        tabs.viewPager.setCurrentItem(0);
        waitFor("the visitors list's reload answered", () -> Journey.server().quiet(300));
        tap(row((RecyclerView) tabs.pagerAdapter.getItem(0).getView().findViewById(R.id.recyclerview), "Cara"));
        UserDetailActivityCMM caras = Journey.open(UserDetailActivityCMM.class);
        Journey.waitForText(caras.getWindow().getDecorView(), "Cara");
    }

    @Test
    public void homeListsOtherUsersAndOpensOne() throws Exception {
        other("13920000005", "Eve");
        other("13920000006", "Finn");
        final MainActivity main = Journey.start("13920000105");
        final RecyclerView[] rows = new RecyclerView[1];
        waitFor("users listed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                rows[0] = (RecyclerView) main.findViewById(R.id.viewpager).findViewById(R.id.recyclerview);
                return rows[0] != null && rows[0].getAdapter() != null && row(rows[0], "Finn") != null;
            }
        });
        tap(row(rows[0], "Eve"));
        UserDetailActivityCMM page = Journey.open(UserDetailActivityCMM.class);
        Journey.waitForText(page.getWindow().getDecorView(), "Eve");
    }

    @Test
    public void saysHelloFromTheList() throws Exception {
        JSONObject ivy = other("13920000007", "Ivy");
        Journey.start("13920000107");
        Journey.router().openSayHello();
        SayHelloActivityCMM list = Journey.open(SayHelloActivityCMM.class);
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerview);
        waitFor("users listed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0;
            }
        });
        tap(row(rows, "Ivy").findViewById(R.id.tv_follow));
        Dialog hello = ShadowDialog.getLatestDialog();
        // the send button hides while the field is empty: only spaces show it, and they are refused
        ((EditText) hello.findViewById(R.id.et_content)).setText(" ");
        Journey.waitForText(hello.findViewById(R.id.tv_send), "发送");
        tap(hello.findViewById(R.id.tv_send));
        assertEquals("请输入招呼语", Journey.lastToast());

        ((EditText) hello.findViewById(R.id.et_content)).setText("嗨 Ivy");
        tap(hello.findViewById(R.id.tv_send));
        final String sid = ivy.getString("sid");
        waitFor("greeting kept", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return api("/api/chats", sid, "user_id", myId()).getJSONArray("chats").length() == 1;
            }
        });
        assertTrue(api("/api/chats", sid, "user_id", myId()).getJSONArray("chats").getJSONObject(0).getString("content").contains("嗨 Ivy"));
    }

    @Test
    public void anchorEvaluationRatesAndFollows() throws Exception {
        JSONObject lily = other("13920000008", "Lily");
        Journey.start("13920000108");
        // a call from this user that Lily answered: the app shows it as it comes, and a user who
        // calls has let the app use the microphone and camera (else its request stops the taps)
        VoiceRoomJobsTest.grantAudioAndCamera();
        final String dialog = api("/api/dialogs/create", sid(), "receiver_id", lily.getString("id"), "type", "audio").getString("id");
        api("/api/dialogs/response", lily.getString("sid"), "id", dialog, "action", "accept");

        Journey.router().openAnchorEvaluate(dialog);
        AnchorEvaluateActivityCMM evaluate = Journey.open(AnchorEvaluateActivityCMM.class);
        Journey.waitForText(evaluate.getWindow().getDecorView(), "Lily");
        AnchorEvaluateWidgetCMM widget = (AnchorEvaluateWidgetCMM) evaluate.findViewById(R.id.widget);
        assertEquals("0" + evaluate.getString(R.string.diamonds),
                ((android.widget.TextView) evaluate.findViewById(R.id.tv_consume_diamonds)).getText().toString());

        tap(evaluate.findViewById(R.id.tv_follow));
        final String lilySid = lily.getString("sid");
        waitFor("followed", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return api("/api/friends/fans_list", lilySid).getJSONArray("users").length() == 1;
            }
        });

        // the fourth star: the options of level 4 show; one is picked, a text typed, 提交 tapped
        tap(CallJobsTest.drawn(((android.view.ViewGroup) evaluate.findViewById(R.id.ratingBar)).getChildAt(3)));
        final RecyclerView options = (RecyclerView) evaluate.findViewById(R.id.recyclerview);
        waitFor("the level's options", () -> row(options, "聊得来") != null);
        tap(row(options, "聊得来"));
        Journey.type(evaluate, R.id.et_content, "声音很好听");
        Journey.waitForText(evaluate.findViewById(R.id.tv_commit), "提交");
        tap(evaluate.findViewById(R.id.tv_commit));
        waitFor("comment kept", () -> Journey.server().callComment(dialog) != null);
        Map<String, Object> kept = Journey.server().callComment(dialog);
        assertEquals(4L, kept.get("level"));
        assertEquals("3,", kept.get("comment_option_ids"));
        assertEquals("声音很好听", kept.get("content"));
    }

    @Test
    public void guardsComeFromGifts() throws Exception {
        JSONObject quinn = other("13920000009", "Quinn");
        JSONObject rita = other("13920000010", "Rita");
        JSONObject sam = other("13920000020", "Sam");
        Journey.start("13920000109");
        // Quinn and Sam give this user a gift; this user gives Rita one: Quinn and Sam guard this
        // user, this user guards Rita
        api("/api/gifts/give", quinn.getString("sid"), "scene", "normal", "user_ids", myId(), "gift_id", "2", "num", "1");
        api("/api/gifts/give", sam.getString("sid"), "scene", "normal", "user_ids", myId(), "gift_id", "2", "num", "1");
        api("/api/gifts/give", sid(), "scene", "normal", "user_ids", rita.getString("id"), "gift_id", "4", "num", "1");

        Journey.router().openGuardActivity();
        c.m.m.activity.GuardActivityCMM guards = Journey.open(c.m.m.activity.GuardActivityCMM.class);
        Journey.waitForText(guards.myGuardFragment.getView(), "Rita");
        guards.viewPager.setCurrentItem(1);
        // both guards' rows have room on the screen
        Journey.waitForText(guards.guardMeFragment.getView(), "Quinn");
        Journey.waitForText(guards.guardMeFragment.getView(), "Sam");
        assertEquals(2, guards.guardMeFragment.presenter.getUsers().size());

        // Rita's guards: this user, first
        Journey.router().openUserGuard(rita.getInt("id"));
        c.m.m.activity.UserGuardActivityCMM ritas = Journey.open(c.m.m.activity.UserGuardActivityCMM.class);
        Journey.waitForText(ritas.getWindow().getDecorView(), BaseRuntimeData.getInstance().getUser().getNickname());
        assertEquals(1, ritas.userGuardFragment.presenter.getUsers().size());
    }

    /** The session of the user logged in on the app. */
    static String sid() {
        return BaseRuntimeData.getInstance().getUser().getSid();
    }

    /** The row of the list that shows the text, scrolled into view; null when no row shows it. */
    static View row(RecyclerView rows, String text) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            idle(1);
            for (int c = 0; c < rows.getChildCount(); c++) {
                if (Journey.shows(rows.getChildAt(c), text)) {
                    return rows.getChildAt(c);
                }
            }
        }
        return null;
    }
}
