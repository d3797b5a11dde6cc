package com.galvaria.voice;

import static com.galvaria.voice.Journey.idle;
import static com.galvaria.voice.Journey.startAu;
import static com.galvaria.voice.Journey.tap;
import static com.galvaria.voice.Journey.waitFor;
import static com.galvaria.voice.PeopleJobsTest.api;
import static com.galvaria.voice.PeopleJobsTest.myId;
import static com.galvaria.voice.PeopleJobsTest.other;
import static com.galvaria.voice.PeopleJobsTest.sid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import com.bravatro.assemble.activity.MainActivity;

import c.m.m.activity.FamilyChatActivityCMM;
import c.m.m.activity.UserDetailActivityCMMAuth;
import c.m.m.activity.a.CytChatAuActivity;
import c.m.m.activity.a.CytSystemChatAuActivity;
import cm.a.relation.ship.AuRelationShipBaseActivity;
import server.AppServer;

/** Parts C and D in the review (Au) district: a user's page, relations and chats, run from the start. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class AuPeopleJobsTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Journey.server();
    }

    @After
    public void settle() throws Exception {
        Journey.settle();
    }

    @Test
    public void userPageBlocksFollowsGivesAndReports() throws Exception {
        JSONObject anna = other("13970000001", "Anna");
        startAu("13970000101");
        Journey.router().openUserDetail(anna.getInt("id"));
        UserDetailActivityCMMAuth page = Journey.open(UserDetailActivityCMMAuth.class);
        Journey.waitForText(page.getWindow().getDecorView(), "Anna");

        // blocked from the page's menu: the follow button refuses; unblocked, it follows
        menuItem(page, R.string.pull_black);
        waitFor("blocked", () -> api("/api/friends/black_list", sid()).getJSONArray("users").length() == 1);
        waitFor("the page knows", () -> page.widget.presenter.getUser().isBlacking());
        tap(page.findViewById(R.id.tv_follow));
        assertEquals("你已经拉黑了TA", Journey.lastToast());
        menuItem(page, R.string.remove_black_list);
        waitFor("unblocked", () -> !page.widget.presenter.getUser().isBlacking());
        assertEquals(0, api("/api/friends/black_list", sid()).getJSONArray("users").length());

        tap(page.findViewById(R.id.tv_follow));
        final String sid = anna.getString("sid");
        waitFor("followed", () -> api("/api/friends/fans_list", sid).getJSONArray("users").length() == 1);

        // a gift from the page's gift panel
        tap(CallJobsTest.drawn(page.findViewById(R.id.iv_gift)));
        final android.view.ViewGroup pages = (android.view.ViewGroup) page.findViewById(R.id.giftview).findViewById(R.id.viewpager);
        waitFor("gift panel", () -> pages.getChildCount() > 0 && ((android.widget.GridView) pages.getChildAt(0)).getChildCount() > 1);
        android.widget.GridView gifts = (android.widget.GridView) pages.getChildAt(0);
        tap(gifts.getChildAt(1));
        tap(page.findViewById(R.id.tv_give));
        waitFor("gift given", () -> server.giftsSentBy("13970000101").size() == 1);
        assertEquals(anna.getLong("id"), server.giftsSentBy("13970000101").get(0).get("receiver_id"));

        // reported from the page's menu
        menuItem(page, R.string.report);
        final c.m.m.activity.ReportActivityCMM report = Journey.open(c.m.m.activity.ReportActivityCMM.class);
        Journey.type(report, R.id.et_explain, "骚扰");
        tap(report.findViewById(R.id.tv_report));
        waitFor("reported", report::isFinishing);
        assertEquals("骚扰", server.reports().get(server.reports().size() - 1).get("content"));
    }

    @Test
    public void chatFromAUserPageSendsAndReceivesText() throws Exception {
        JSONObject gina = other("13970000002", "Gina");
        startAu("13970000102");
        Journey.router().openUserDetail(gina.getInt("id"));
        UserDetailActivityCMMAuth page = Journey.open(UserDetailActivityCMMAuth.class);
        Journey.waitForText(page.getWindow().getDecorView(), "Gina");
        tap(page.findViewById(R.id.tv_private_message));
        CytChatAuActivity chat = Journey.open(CytChatAuActivity.class);
        Journey.waitForText(chat.getWindow().getDecorView(), "Gina");

        ((EditText) chat.findViewById(R.id.et_content)).setText("你好 Gina");
        idle(1);
        tap(chat.findViewById(R.id.tv_send));
        final String sid = gina.getString("sid");
        waitFor("message kept", () -> api("/api/chats", sid, "user_id", myId()).getJSONArray("chats").length() == 1);
        assertTrue(api("/api/chats", sid, "user_id", myId()).getJSONArray("chats").getJSONObject(0).getString("content").contains("你好 Gina"));
        Journey.waitForText(chat.getWindow().getDecorView(), "你好 Gina");

        // Gina answers while the chat is open: her message comes by the push channel and shows
        waitFor("push channel open", () -> server.online(Long.parseLong(myId())));
        api("/api/chats/create", sid, "receiver_id", myId(), "content", "在的");
        Journey.waitForText(chat.getWindow().getDecorView(), "在的");
    }

    @Test
    public void relationsListFollowsFansAndVisitors() throws Exception {
        JSONObject cara = other("13970000003", "Cara");
        JSONObject dan = other("13970000004", "Dan");
        startAu("13970000103");
        // Cara follows this user and looks at the page; this user follows Dan from his page
        api("/api/friends/follow", cara.getString("sid"), "user_id", myId());
        api("/api/users/report", cara.getString("sid"), "type", "visitor", "user_id", myId());
        Journey.router().openUserDetail(dan.getInt("id"));
        UserDetailActivityCMMAuth page = Journey.open(UserDetailActivityCMMAuth.class);
        Journey.waitForText(page.getWindow().getDecorView(), "Dan");
        tap(page.findViewById(R.id.tv_follow));
        waitFor("followed", () -> api("/api/friends/fans_list", dan.getString("sid")).getJSONArray("users").length() == 1);

        Journey.router().openRelationship(myId());
        AuRelationShipBaseActivity relations = Journey.open(AuRelationShipBaseActivity.class);
        // the visitors tab first: Cara; the fans tab: Cara; the follows tab: Dan
        Journey.waitForText(relations.visitorFragment.getView(), "Cara");
        relations.viewPager.setCurrentItem(1);
        Journey.waitForText(relations.fansFragment.getView(), "Cara");
        assertEquals(1, relations.fansFragment.presenter.getUsers().size());
        relations.viewPager.setCurrentItem(2);
        Journey.waitForText(relations.followFragment.getView(), "Dan");
        assertEquals(1, relations.followFragment.presenter.getUsers().size());
    }

    @Test
    public void systemChatShowsASystemMessage() throws Exception {
        startAu("13970000104");
        waitFor("push channel open", () -> server.online(Long.parseLong(myId())));
        Journey.router().openChatWithUser(1);
        CytSystemChatAuActivity system = Journey.open(CytSystemChatAuActivity.class);
        // the system messages' chat is read only: no input
        assertEquals(View.GONE, system.findViewById(R.id.chat_input).getVisibility());
        // its messages come by the push channel
        server.systemMessage(Long.parseLong(myId()), "你的资料已通过审核");
        Journey.waitForText(system.getWindow().getDecorView(), "你的资料已通过审核");
    }

    @Test
    public void messagesTabShowsAndOpensTheFamilyRow() throws Exception {
        startAu("13970000105");
        final Api user = Api.login("13970000105");
        final Api patriarch = Api.login("13970000005");
        final JSONObject ivy = other("13970000006", "Ivy");
        final String familyId = patriarch.post("/api/families/create", "name", "山月家族").getString("id");
        user.post("/api/families/join", "family_id", familyId);
        patriarch.post("/api/families/audit_members", "family_id", familyId, "user_ids", user.id + ",", "status", "1");
        // the main screen as the app opens it in the review district; its 消息 tab is 信箱 and 关注
        Journey.router().openMain("");
        final MainActivity main = Journey.open(MainActivity.class);
        waitFor("push channel open", () -> server.online(user.id));
        tap(ChatJobsTest.textView(main.findViewById(R.id.widget), "消息"));
        final View root = main.getWindow().getDecorView();
        Journey.waitForText(root, "在线客服");
        // the patriarch writes in the family and Ivy writes a private line while I stay on the tab
        patriarch.post("/api/family_chats/create", "family_id", familyId, "content_type", "text/normal", "content", "{\"content\":\"明早出发\"}");
        api("/api/chats/create", ivy.getString("sid"), "receiver_id", myId(), "content", "晚上好");
        waitFor("both rows shown whole, the family's counting 1", () -> ChatJobsTest.textView(root, "山月家族") != null
                && ChatJobsTest.textView(root, "Ivy") != null
                && ChatJobsTest.textView(ChatJobsTest.listRow(root, "山月家族"), "1") != null
                && ChatJobsTest.onWindow(ChatJobsTest.listRow(root, "山月家族"))
                && ChatJobsTest.onWindow(ChatJobsTest.listRow(root, "Ivy")));
        tap(ChatJobsTest.listRow(root, "山月家族"));
        final FamilyChatActivityCMM chat = FamilyJobsTest.waitOpen(main, FamilyChatActivityCMM.class);
        Journey.waitForText(chat.getWindow().getDecorView(), "明早出发");
        chat.finish();
        waitFor("no count", () -> ChatJobsTest.textView(ChatJobsTest.listRow(root, "山月家族"), "1") == null);
    }

    /** Taps the item of the page's more menu that shows the string. */
    private static void menuItem(UserDetailActivityCMMAuth page, int string) throws Exception {
        tap(page.findViewById(R.id.iv_more));
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        idle(1);
        View item = ChatJobsTest.textView(menu.getWindow().getDecorView(), page.getString(string));
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        tap(item);
    }
}
