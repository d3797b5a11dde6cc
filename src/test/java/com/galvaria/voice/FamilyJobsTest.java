package com.galvaria.voice;

import static com.galvaria.voice.Journey.open;
import static com.galvaria.voice.Journey.tap;
import static com.galvaria.voice.Journey.type;
import static com.galvaria.voice.Journey.waitFor;
import static com.galvaria.voice.Journey.waitForText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.app.Dialog;
import android.widget.EditText;

import com.app.model.dao.bean.ChatListDM;
import com.app.model.protocol.bean.Family;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import bzq.vnui.pccnth.ranking.FamilyRankingDialog;

import c.m.m.activity.CreateFamilyActivityCMM;
import dialogs.RedPacketDialog;
import c.m.m.activity.FamilyBlackActivityCMM;
import c.m.m.activity.FamilyApplyActivityCMM;
import c.m.m.activity.FamilyChatActivityCMM;
import c.m.m.activity.FamilyDetailActivityCMM;
import c.m.m.activity.FamilyJoinConditionActivityCMM;
import c.m.m.activity.FamilyMembersActivityCMM;
import c.m.m.activity.FamilyUpdateActivityCMM;
import c.m.m.activity.FamilyListPageActivityCMM;
import c.m.m.activity.FamilyManagementActivityCMM;

import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/** Families made, applied to and audited, their members, management and black list. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class FamilyJobsTest {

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
    public void createFamilyThenAnotherUserAppliesAndIsAgreed() throws Exception {
        final Api applicant = Api.login("13930000012");
        Api.login("13930000013").post("/api/families/create", "name", "晚风家族");
        Journey.start("13930000011");

        // create: a family without a cover is refused, with one it is made and its detail opens
        Journey.router().openCreateFamily();
        CreateFamilyActivityCMM create = open(CreateFamilyActivityCMM.class);
        type(create, R.id.edt_name, "星光家族");
        tap(create.findViewById(R.id.tv_commit));
        assertEquals("请上传家族头像", Journey.lastToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_MEDIA_IMAGES);
        tap(create.findViewById(R.id.rl_avatar_upload));
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        File cover = File.createTempFile("cover", ".png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        shadowOf(create).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cover)));
        tap(create.findViewById(R.id.tv_commit));
        FamilyDetailActivityCMM detail = waitOpen(create, FamilyDetailActivityCMM.class);
        waitForText(detail.getWindow().getDecorView(), "星光家族");
        CallJobsTest.drawn(detail.findViewById(R.id.iv_more));
        String made = null;
        for (Object f : applicant.post("/api/families").getJSONArray("families")) {
            if ("星光家族".equals(((JSONObject) f).getString("name"))) {
                made = ((JSONObject) f).getString("id");
            }
        }
        final String familyId = made;
        assertEquals("用户0011", applicant.post("/api/families/profile", "family_id", familyId)
                .getJSONObject("patriarch_info").getString("nickname"));

        Journey.router().openFamilyList(null);
        FamilyListPageActivityCMM list = open(FamilyListPageActivityCMM.class);
        waitForText(list.getWindow().getDecorView(), "星光家族");
        // another user's family is a row of the list, which opens its detail
        final View pager = list.findViewById(R.id.viewpager);
        waitFor("another family listed", () -> shownText(pager, "晚风家族") != null);
        // tapped once the list's loads have answered, as a user taps a screen that has stopped loading
        waitFor("the list's loads answered", () -> Journey.server().quiet(300));
        View row = shownText(pager, "晚风家族");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        tap(row);
        FamilyDetailActivityCMM other = waitOpen(list, FamilyDetailActivityCMM.class);
        waitForText(other.getWindow().getDecorView(), "晚风家族");
        // its back arrow goes back to the list
        tap(CallJobsTest.drawn(other.findViewById(R.id.iv_back)));
        assertEquals(true, other.isFinishing());

        // another user applies; the patriarch agrees on the audit screen
        applicant.post("/api/families/join", "family_id", familyId);
        Journey.router().openFamilyApply(familyId);
        FamilyApplyActivityCMM apply = open(FamilyApplyActivityCMM.class);
        waitForText(apply.getWindow().getDecorView(), "用户0012");
        RecyclerView rows = apply.findViewById(R.id.recyclerview);
        tap(rows.getChildAt(0).findViewById(R.id.iv_check));
        tap(apply.findViewById(R.id.tv_agree));
        waitFor("applicant joined", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return applicant.post("/api/families/profile", "family_id", familyId).getIntValue("role") == 3;
            }
        });
    }

    @Test
    public void membersJoinConditionAndUpdateOfAFamily() throws Exception {
        Journey.start("13930000021");
        final Api patriarch = Api.login("13930000021");
        Api member = Api.login("13930000022");
        final String familyId = patriarch.post("/api/families/create", "name", "月光家族").getString("id");
        member.post("/api/families/join", "family_id", familyId);
        patriarch.post("/api/families/audit_members", "family_id", familyId, "user_ids", member.id + ",", "status", "1");
        Family family = patriarch.post("/api/families/profile", "family_id", familyId).toJavaObject(Family.class);

        member.post("/api/family_chats/create", "family_id", familyId, "content", "{\"content\":\"早上好\"}");
        Journey.router().openFamilyMembers(family);
        FamilyMembersActivityCMM members = open(FamilyMembersActivityCMM.class);
        waitForText(members.getWindow().getDecorView(), "用户0022");
        // the member's row reads the day's activity: one message in the family's chat
        waitForText(members.getWindow().getDecorView(), "今日活跃度：1");
        waitForText(members.getWindow().getDecorView(), "用户0021");

        Journey.router().openFamilyManagement(family);
        FamilyManagementActivityCMM management = open(FamilyManagementActivityCMM.class);
        tap(management.findViewById(R.id.rl_family_join_condition));
        FamilyJoinConditionActivityCMM condition = waitOpen(management, FamilyJoinConditionActivityCMM.class);
        tap(condition.findViewById(R.id.cb_limit_join));
        type(condition, R.id.et_charm_level, "5");
        tap(condition.findViewById(R.id.tv_save));
        waitFor("join condition kept", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                JSONObject f = patriarch.post("/api/families/profile", "family_id", familyId);
                return f.getIntValue("limit_join") == 1 && f.getIntValue("limit_charm_level") == 5;
            }
        });

        // a name can't be emptied; the description is kept
        family.setUpdate_type("update_name");
        Journey.router().openFamilyUpdate(family, 1);
        FamilyUpdateActivityCMM name = open(FamilyUpdateActivityCMM.class);
        type(name, R.id.edt_content, "");
        tap(name.findViewById(R.id.tv_commit));
        assertEquals("请输入家族昵称", Journey.lastToast());
        family.setUpdate_type("update_desc");
        Journey.router().openFamilyUpdate(family, 1);
        FamilyUpdateActivityCMM desc = open(FamilyUpdateActivityCMM.class);
        type(desc, R.id.edt_content, "每晚八点一起开黑");
        tap(desc.findViewById(R.id.tv_commit));
        waitFor("description kept", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "每晚八点一起开黑".equals(patriarch.post("/api/families/profile", "family_id", familyId).getString("descriptions"));
            }
        });
    }

    @Test
    public void blackListOfKickedMembers() throws Exception {
        Journey.start("13930000051");
        final Api patriarch = Api.login("13930000051");
        final String familyId = patriarch.post("/api/families/create", "name", "夜航家族").getString("id");
        for (String mobile : new String[]{"13930000052", "13930000053"}) {
            Api member = Api.login(mobile);
            member.post("/api/families/join", "family_id", familyId);
            patriarch.post("/api/families/audit_members", "family_id", familyId, "user_ids", member.id + ",", "status", "1");
            patriarch.post("/api/families/kick", "family_id", familyId, "user_id", String.valueOf(member.id));
        }

        Journey.router().openFamilyManagement(patriarch.post("/api/families/profile", "family_id", familyId).toJavaObject(Family.class));
        FamilyManagementActivityCMM management = open(FamilyManagementActivityCMM.class);
        tap(management.findViewById(R.id.rl_black_list));
        FamilyBlackActivityCMM black = waitOpen(management, FamilyBlackActivityCMM.class);
        waitForText(black.getWindow().getDecorView(), "用户0052");
        waitForText(black.getWindow().getDecorView(), "用户0053");
        RecyclerView rows = black.findViewById(R.id.recyclerview);
        tap(rows.getChildAt(0).findViewById(R.id.tv_remove_black));
        waitFor("taken off the black list", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return patriarch.post("/api/families/black_list", "family_id", familyId).getJSONArray("users").size() == 1;
            }
        });
    }

    @Test
    public void familyChatSendsAMessage() throws Exception {
        Journey.start("13930000061");
        final Api patriarch = Api.login("13930000061");
        final Api member = Api.login("13930000062");
        final String familyId = patriarch.post("/api/families/create", "name", "晨曦家族").getString("id");
        member.post("/api/families/join", "family_id", familyId);
        patriarch.post("/api/families/audit_members", "family_id", familyId, "user_ids", member.id + ",", "status", "1");
        waitFor("push channel open", () -> Journey.server().online(patriarch.id));
        // older lines, so that the chat's list scrolls; they come by push before the chat opens
        for (int i = 1; i <= 6; i++) {
            member.post("/api/family_chats/create", "family_id", familyId, "content_type", "text/normal",
                    "content", "{\"content\":\"第" + i + "条\"}");
        }
        member.post("/api/family_chats/create", "family_id", familyId, "content_type", "text/normal",
                "content", "{\"content\":\"今晚开黑吗\"}");
        waitFor("the lines came by push", () -> ChatListDM.getFamilyChatList() != null
                && String.valueOf(ChatListDM.getFamilyChatList().getContent()).contains("今晚开黑吗"));

        Journey.router().enterFamily(patriarch.post("/api/families/profile", "family_id", familyId).toJavaObject(Family.class));
        waitFor("chat started", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        final FamilyChatActivityCMM chat = open(FamilyChatActivityCMM.class);
        final View chatRoot = chat.getWindow().getDecorView();
        waitForText(chatRoot, "今晚开黑吗");
        // the list stands in its frame and the last older lines show with it, one line a row
        GroupJobsTest.listInPlace(chat.findViewById(R.id.recyclerview));
        assertEquals(true, Journey.shows(chatRoot, "第5条"));
        // a blank line typed mid-text shrinks to one newline, the rest of the text kept
        type(chat, R.id.et_content, "八点\n\n上线");
        assertEquals("八点\n上线", ((EditText) chat.findViewById(R.id.et_content)).getText().toString());
        // my two lines show once each
        for (final String line : new String[]{"八点上线", "带上麦克风"}) {
            type(chat, R.id.et_content, line);
            // the chat's input drops a send within 800 ms of the last one (tap waits 700)
            Thread.sleep(200);
            tap(chat.findViewById(R.id.tv_send));
            waitFor(line + " shown once", () -> count(chatRoot, line) == 1);
        }
        // a finger takes the list to its top and pulls it down for older lines: there are none, each line stays once
        final RecyclerView rows = chat.findViewById(R.id.recyclerview);
        final View refresh = chat.findViewById(R.id.refreshLayout);
        final int lines = rows.getAdapter().getItemCount();
        for (int i = 0; i < 5 && rows.canScrollVertically(-1); i++) {
            drag(refresh, 400);
        }
        drag(refresh, 400);
        waitFor("older lines asked", () -> !chat.widget.smartRefreshLayout.isRefreshing() && Journey.server().quiet(300));
        assertEquals(lines, rows.getAdapter().getItemCount());
        assertEquals(1, count(chatRoot, "第1条"));
        // another member's line comes by push while my finger holds the older lines, and shows once back at the bottom
        finger(refresh, MotionEvent.ACTION_DOWN, 0);
        member.post("/api/family_chats/create", "family_id", familyId, "content_type", "text/normal",
                "content", "{\"content\":\"我先进房间\"}");
        Thread.sleep(1500);
        Journey.idle(1);
        for (int i = 1; i <= 10; i++) {
            finger(refresh, MotionEvent.ACTION_MOVE, -300 * i);
        }
        finger(refresh, MotionEvent.ACTION_UP, -3000);
        waitFor("pushed line shown once", () -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return count(chatRoot, "我先进房间") == 1;
        });
        Journey.idle(3);
        assertEquals(1, count(chatRoot, "我先进房间"));
        // another member writes and I answer right after the line shows (within the chat's 600 ms
        // between two hand-overs to the list): my answer shows with the chat left idle
        member.post("/api/family_chats/create", "family_id", familyId, "content_type", "text/normal",
                "content", "{\"content\":\"谁带了耳机\"}");
        waitFor("the member's line shown", () -> count(chatRoot, "谁带了耳机") == 1);
        type(chat, R.id.et_content, "我带了");
        tap(chat.findViewById(R.id.tv_send));
        waitFor("my answer shown once", () -> count(chatRoot, "我带了") == 1);
        waitFor("sent and kept", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return patriarch.post("/api/family_chats", "family_id", familyId)
                        .getJSONArray("family_chats").toString().contains("八点上线");
            }
        });

        // a red packet sent from the chat's "more" panel shows in the chat, opened by the other member
        tap(CallJobsTest.drawn(chat.findViewById(R.id.iv_show_bottom)));
        final View more = chat.findViewById(R.id.gv_more_panel);
        waitFor("more panel shown", () -> shownText(more, chat.getString(R.string.send_redpacket)) != null);
        View item = ((View) shownText(more, chat.getString(R.string.send_redpacket)).getParent()).findViewById(R.id.root_view);
        assertEquals(true, item.isShown() && item.getGlobalVisibleRect(new android.graphics.Rect()));
        tap(item);
        waitFor("red packet dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_red_packet) != null;
            }
        });
        Dialog send = ShadowDialog.getLatestDialog();
        ((EditText) send.findViewById(R.id.et_red_packet_amount)).setText("100");
        ((EditText) send.findViewById(R.id.et_red_packet_number)).setText("2");
        tap(send.findViewById(R.id.tv_send_red_packet));
        waitFor("red packet shown", () -> rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.rl_red_packet) != null);
        final JSONObject[] packet = new JSONObject[1];
        waitFor("red packet in the chat", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                for (Object c : patriarch.post("/api/family_chats", "family_id", familyId).getJSONArray("family_chats")) {
                    if ("red_packet/normal".equals(((JSONObject) c).getString("content_type"))) {
                        packet[0] = JSONObject.parseObject(((JSONObject) c).getString("content"));
                    }
                }
                return packet[0] != null;
            }
        });
        assertEquals(true, member.post("/api/red_packets/rob", "id", packet[0].getString("id")).getLongValue("my_amount") > 0);
    }

    @Test
    public void redPacketOfAnotherMemberIsOpenedInTheFamilyChat() throws Exception {
        Journey.start("13930000082");
        final Api user = Api.login("13930000082");
        Api patriarch = Api.login("13930000081");
        final String familyId = patriarch.post("/api/families/create", "name", "红包家族").getString("id");
        user.post("/api/families/join", "family_id", familyId);
        patriarch.post("/api/families/audit_members", "family_id", familyId, "user_ids", user.id + ",", "status", "1");
        final FamilyChatActivityCMM chat = enterFamilyChat(user, familyId);
        final RecyclerView rows = chat.findViewById(R.id.recyclerview);
        waitFor("push channel", () -> Journey.server().online(user.id));
        waitFor("the chat's answers in", () -> Journey.server().quiet(300));
        Journey.idle(1);

        // a packet made while the chat is open comes by push as a row of the chat; a tap on it shows
        // the app's dialog, whose "open" takes a share
        final String packetId = patriarch.post("/api/red_packets/create", "scene", "family", "scene_id", familyId,
                "amount", "100", "num", "2").getString("id");
        final RedPacketDialog dialog = tapNewRedPacket(rows);
        tap(dialog.openButton);
        final JSONObject[] kept = new JSONObject[1];
        waitFor("amount shown and kept", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                JSONArray receivers = user.post("/api/red_packets/detail", "id", packetId).getJSONArray("users");
                kept[0] = receivers.size() == 1 ? receivers.getJSONObject(0) : null;
                return kept[0] != null && dialog.amountText.getVisibility() == View.VISIBLE
                        && dialog.amountText.getText().toString().startsWith(kept[0].getString("amount"));
            }
        });
        assertEquals(user.id, kept[0].getLongValue("id"));
        dialog.dismiss();
        Journey.idle(1);

        // a packet of one share, taken by another member while the dialog is open, is refused
        Api other = Api.login("13930000083");
        other.post("/api/families/join", "family_id", familyId);
        patriarch.post("/api/families/audit_members", "family_id", familyId, "user_ids", other.id + ",", "status", "1");
        String single = patriarch.post("/api/red_packets/create", "scene", "family", "scene_id", familyId,
                "amount", "10", "num", "1").getString("id");
        RedPacketDialog late = tapNewRedPacket(rows);
        other.post("/api/red_packets/rob", "id", single);
        tap(late.openButton);
        waitFor("refused", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "红包已被领完".equals(Journey.lastToast());
            }
        });
        assertEquals(false, late.isShowing());
        assertEquals(1, user.post("/api/red_packets/detail", "id", single).getJSONArray("users").size());

        // a tap on another member's voice message plays it, out of a voice room: no chat list comes up
        final int rowsBefore = rows.getAdapter().getItemCount();
        patriarch.post("/api/family_chats/create", "family_id", familyId, "content_type", "audio/normal",
                "content", "{\"audio_url\":\"" + Journey.server().getUrl() + "/uploads/voice.mp3\",\"duration\":3}");
        waitFor("voice message in the chat", () -> rows.getAdapter().getItemCount() > rowsBefore
                && rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.layout_audio_msg) != null);
        tap(rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.layout_audio_msg));
        Journey.idle(1);
        assertEquals(null, chat.getSupportFragmentManager().findFragmentByTag("chat_list_dialog"));
    }

    /** Enters the family chat as the router does: its screen. */
    static FamilyChatActivityCMM enterFamilyChat(Api user, String familyId) throws Exception {
        Journey.router().enterFamily(user.post("/api/families/profile", "family_id", familyId).toJavaObject(Family.class));
        waitFor("chat started", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        return open(FamilyChatActivityCMM.class);
    }

    /**
     * Waits for a red packet to come as a new last row of the open chat and taps it: the dialog it
     * shows.
     */
    static RedPacketDialog tapNewRedPacket(final RecyclerView rows) throws Exception {
        final int rowsBefore = rows.getAdapter().getItemCount();
        waitFor("red packet in the chat", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter().getItemCount() > rowsBefore && rows.getChildCount() > 0
                        && rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.rl_red_packet) != null;
            }
        });
        final Dialog before = ShadowDialog.getLatestDialog();
        tap(rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.rl_red_packet));
        waitFor("red packet dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != before && d instanceof RedPacketDialog && d.isShowing();
            }
        });
        return (RedPacketDialog) ShadowDialog.getLatestDialog();
    }

    /** The shown TextView of the tree that holds the text, on the screen, or null. */
    static android.widget.TextView shownText(View view, String text) {
        if (view instanceof android.widget.TextView && view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect())
                && ((android.widget.TextView) view).getText().toString().contains(text)) {
            return (android.widget.TextView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.TextView found = shownText(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger at dy below the middle of the view, on its window: pressed, moved or lifted, 50 ms after the last. */
    static void finger(View view, int action, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = android.os.SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f + dy, 0);
        view.getRootView().dispatchTouchEvent(event);
        event.recycle();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** A finger drawn down the view by dy, in ten moves, and lifted. */
    static void drag(View view, float dy) {
        finger(view, MotionEvent.ACTION_DOWN, 0);
        for (int i = 1; i <= 10; i++) {
            finger(view, MotionEvent.ACTION_MOVE, dy * i / 10);
        }
        finger(view, MotionEvent.ACTION_UP, dy);
        Journey.idle(1);
    }

    /** How many shown TextViews of the tree hold the text. */
    static int count(View view, String text) {
        int n = view instanceof android.widget.TextView && view.isShown()
                && ((android.widget.TextView) view).getText().toString().contains(text) ? 1 : 0;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            n += count(((android.view.ViewGroup) view).getChildAt(i), text);
        }
        return n;
    }

    /** Waits for the screen the given one starts, then builds it. */
    static <T extends Activity> T waitOpen(final Activity from, Class<T> next) throws Exception {
        waitFor(next.getSimpleName() + " started", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from.getApplication()).peekNextStartedActivity() != null;
            }
        });
        return open(next);
    }
    @Test
    public void familyRankingListsTheMembers() throws Exception {
        Journey.start("13930000071");
        final Api patriarch = Api.login("13930000071");
        final Api member = Api.login("13930000072");
        final String familyId = patriarch.post("/api/families/create", "name", "星河家族").getString("id");
        member.post("/api/families/join", "family_id", familyId);
        patriarch.post("/api/families/audit_members", "family_id", familyId, "user_ids", member.id + ",", "status", "1");
        // the member gives the patriarch a gift in the family: the member leads 财富, the patriarch 魅力
        member.post("/api/gifts/give", "scene", "family", "option_id", familyId, "user_ids", patriarch.id, "gift_id", "3", "num", 1);

        Journey.router().enterFamily(patriarch.post("/api/families/profile", "family_id", familyId).toJavaObject(Family.class));
        waitFor("chat started", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        final FamilyChatActivityCMM chat = open(FamilyChatActivityCMM.class);
        tap(CallJobsTest.drawn(chat.findViewById(R.id.iv_top_right_contribute_avatar)));
        waitFor("the dialog", () -> chat.widget.rankingDialog != null && chat.widget.rankingDialog.isShowing());
        final FamilyRankingDialog d = chat.widget.rankingDialog;
        // each row reads its sum of the gift's 10 diamonds
        waitFor("财富: the giver first", () -> d.presenter.getUsers().size() == 2
                && d.goldNickname.getText().toString().equals("用户0072") && d.silverNickname.getText().toString().equals("用户0071")
                && d.goldCharmValue.getText().toString().equals("10") && d.silverCharmValue.getText().toString().equals("0")
                && Journey.shows(d.headerView, "10"));
        tap(d.charmTab);
        waitFor("魅力: the receiver first", () -> d.presenter.getUsers().size() == 2
                && d.goldNickname.getText().toString().equals("用户0071") && d.silverNickname.getText().toString().equals("用户0072")
                && d.goldCharmValue.getText().toString().equals("10") && d.silverCharmValue.getText().toString().equals("0")
                && Journey.shows(d.headerView, "10"));
        tap(d.loveTab);
        waitFor("真爱: the couple of the gift", () -> d.presenter.getLoves().size() == 1
                && "用户0071".equals(d.presenter.getLoves().get(0).getLeft_nickname())
                && "用户0072".equals(d.presenter.getLoves().get(0).getRight_nickname())
                && Journey.shows(d.loveHeaderView, "用户007"));
    }
}
