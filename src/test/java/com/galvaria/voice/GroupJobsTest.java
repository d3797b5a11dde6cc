package com.galvaria.voice;

import static com.galvaria.voice.Journey.open;
import static com.galvaria.voice.Journey.tap;
import static com.galvaria.voice.Journey.type;
import static com.galvaria.voice.Journey.waitFor;
import static com.galvaria.voice.Journey.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import c.m.m.activity.GroupChatActivityCMM;
import c.m.m.activity.GroupChatListActivityCMM;
import c.m.m.activity.GroupMembersActivityCMM;
import c.m.m.share.select.ShareSelectActivity;

import com.app.model.protocol.bean.ShareParam;

import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.Callable;

/**
 * The group list, a group's chat between two users, its members.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class GroupJobsTest {

    @After
    public void settle() throws Exception {
        Journey.settle();
    }

    /** The app reads the stand-in's address when YApplication starts. */
    @BeforeClass
    public static void startServer() throws Exception {
        Journey.server();
    }

    @Test
    public void groupChatBetweenTwoUsersAndItsMembers() throws Exception {
        final Api owner = Api.login("13930000002");
        final JSONObject group = owner.post("/api/group_chats/create", "name", "周末爬山群");
        owner.post("/api/group_chats/send", "id", group.getString("id"), "content_type", "text/normal",
                "content", "{\"content\":\"周六早上八点集合\"}");
        Journey.start("13930000001");

        Journey.router().openGroupChatList();
        final GroupChatListActivityCMM list = open(GroupChatListActivityCMM.class);
        View root = list.getWindow().getDecorView();
        waitForText(root, "周末爬山群");
        final RecyclerView rows = list.findViewById(R.id.recyclerview);
        tap(rows.getChildAt(0));
        waitFor("chat opened", startedOrNot(list));
        final GroupChatActivityCMM chat = open(GroupChatActivityCMM.class);
        View chatRoot = chat.getWindow().getDecorView();
        waitForText(chatRoot, "周六早上八点集合");
        final int me = com.app.model.BaseRuntimeData.getInstance().getUser().getId();
        waitFor("push channel", () -> Journey.server().online(me));
        type(chat, R.id.et_content, "我也去");
        tap(chat.findViewById(R.id.tv_send));
        waitForText(chatRoot, "我也去");
        // the owner answers by push right after my line shows (within the chat's 500 ms between two
        // hand-overs to the list), and the answer shows with the chat left idle
        owner.post("/api/group_chats/send", "id", group.getString("id"), "content_type", "text/normal",
                "content", "{\"content\":\"记得带水\"}");
        waitForText(chatRoot, "记得带水");
        Journey.idle(1);
        // the list stands in its frame (no load-more left running) and the three lines show at once
        listInPlace(chat.findViewById(R.id.recyclerview));
        assertTrue(Journey.shows(chatRoot, "周六早上八点集合"));
        assertEquals(1, FamilyJobsTest.count(chatRoot, "记得带水"));
        assertEquals(1, FamilyJobsTest.count(chatRoot, "我也去"));
        waitFor("sent and kept", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return owner.post("/api/group_chats/messages", "id", group.getString("id"))
                        .getJSONArray("group_chats").toString().contains("我也去");
            }
        });
        // a voice message shows as its bubble with its length
        owner.post("/api/group_chats/send", "id", group.getString("id"), "content_type", "audio/normal",
                "content", "{\"audio_url\":\"" + Journey.server().getUrl() + "/uploads/voice.mp3\",\"duration\":3}");
        waitForText(chatRoot, "3\"");

        tap(chat.findViewById(R.id.view_top_right));
        GroupMembersActivityCMM members = open(GroupMembersActivityCMM.class);
        // the top gift action shows the send-gift button at the first tap
        tap(members.findViewById(R.id.tv_top_send_gift));
        assertTrue(Journey.shows(members.findViewById(R.id.tv_send_gift), members.getString(R.string.send_gift)));
        // it opens on the other sex's tab (男神 for this user); both members are 女神
        tap((View) ((com.flyco.tablayout.SlidingTabLayout) members.findViewById(R.id.slidingTabLayout)).getTitleView(0).getParent());
        waitForText(members.getWindow().getDecorView(), "用户0002");
        waitForText(members.getWindow().getDecorView(), "用户0001");
    }

    @Test
    public void shareTheFamilyToAFriend() throws Exception {
        Journey.start("13930000041");
        final Api me = Api.login("13930000041");
        Api friend = Api.login("13930000042");
        final String familyId = me.post("/api/families/create", "name", "分享家族").getString("id");
        me.post("/api/friends/follow", "user_id", String.valueOf(friend.id));

        ShareParam param = new ShareParam();
        param.setId(familyId);
        param.setType("family");
        Journey.router().openShareSelect(param);
        ShareSelectActivity share = open(ShareSelectActivity.class);
        waitForText(share.getWindow().getDecorView(), "用户0042");
        waitFor("the list's answers in", () -> Journey.server().quiet(300));
        Journey.idle(1);
        assertEquals(1, FamilyJobsTest.count(share.getWindow().getDecorView(), "用户0042"));
        // 多选, then 取消: the bar offers 多选 again
        tap(share.findViewById(R.id.view_top_right));
        waitForText(share.findViewById(R.id.view_top_left), "取消");
        tap(share.findViewById(R.id.view_top_left));
        waitForText(share.findViewById(R.id.view_top_right), "多选");
        tap(share.findViewById(R.id.view_top_right));
        tap(share.findViewById(R.id.view_top_right));
        assertEquals("请选择分享用户", Journey.lastToast());
        RecyclerView users = share.findViewById(R.id.recyclerview);
        tap(users.getChildAt(0));
        tap(share.findViewById(R.id.view_top_right));
        waitFor("invitation kept", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return me.post("/api/families/profile", "family_id", familyId).getIntValue("invited_num") == 1;
            }
        });
        // opened again, its back arrow closes it
        Journey.router().openShareSelect(param);
        ShareSelectActivity again = open(ShareSelectActivity.class);
        tap(again.findViewById(R.id.view_top_left));
        assertTrue(again.isFinishing());
    }

    /**
     * The chat's list stands at the top of its pull-to-refresh frame: a load-more that was turned
     * off and still runs moves it up, out of sight.
     */
    static void listInPlace(View list) {
        int[] at = new int[2];
        int[] frame = new int[2];
        list.getLocationInWindow(at);
        ((View) list.getParent()).getLocationInWindow(frame);
        assertEquals(frame[1], at[1]);
    }

    private static Callable<Boolean> startedOrNot(final Activity from) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return org.robolectric.Shadows.shadowOf(from.getApplication()).peekNextStartedActivity() != null;
            }
        };
    }
}
