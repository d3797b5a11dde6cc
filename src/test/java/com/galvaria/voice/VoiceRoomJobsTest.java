package com.galvaria.voice;

import static com.galvaria.voice.Journey.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import c.m.m.activity.CreateVoiveRoomActivityCMM;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.LantaRenBaseP;
import com.app.model.protocol.bean.User;
import com.module.lantaren.dialog.rank.LantaRenRankActivityDialog;
import com.module.voiceroom.dialog.manage.VoiceRoomManageActivityDialog;
import com.module.voiceroom.dialog.setting.setbackground.LantaRenSetBackGroundActivityDialog;
import c.m.m.activity.PelteLorLantaRenActivity;
import c.m.m.activity.LantaRenFinishActivityCmm;

/** Voice rooms, with two users in a room. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class VoiceRoomJobsTest {

    @After
    public void settle() throws Exception {
        Journey.settle();
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server();
    }

    /** The screen the app starts once its request has answered, made and shown. */
    static <T extends Activity> ActivityController<T> started(final Class<T> cls) throws Exception {
        final Intent[] intent = new Intent[1];
        waitFor(cls.getSimpleName() + " started", () -> {
            try {
                intent[0] = nextStarted(RuntimeEnvironment.getApplication(), cls);
                return true;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent[0]).setup();
        idle(1);
        return screen;
    }

    /**
     * Leaves the room by its menu, opened by the room's close button (confirming when asked), and
     * closes its screen.
     */
    static void leaveByTheMenu(ActivityController<PelteLorLantaRenActivity> screen) throws Exception {
        final PelteLorLantaRenActivity room = screen.get();
        tap(CallJobsTest.drawn(room.lantaRenWidget.topView.findViewById(R.id.iv_close)));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_out));
        if (!room.isFinishing()) {
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        }
        waitFor("left the room", room::isFinishing);
        screen.pause().stop().destroy();
        idle(1);
    }

    /**
     * The room's first-visit guide lies over the whole room until the user taps its bubble's
     * 知道了 (iv_point of the first step, whose click dismisses the guide).
     */
    static void passTheGuide(final PelteLorLantaRenActivity room) throws Exception {
        waitFor("the room's guide", () -> room.lantaRenWidget.guideView != null && room.lantaRenWidget.guideView.isShowing());
        tap(room.lantaRenWidget.guideView.guideView.findViewById(R.id.iv_point));
    }

    static void grantAudioAndCamera() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions("android.permission.RECORD_AUDIO", "android.permission.CAMERA");
    }

    @Test
    public void createRoomThenTwoUsersSeatAndChat() throws Exception {
        start("13940000001");
        grantAudioAndCamera();
        router().createLantaRen("test");
        CreateVoiveRoomActivityCMM create = started(CreateVoiveRoomActivityCMM.class).get();
        type(create, R.id.et_voice_room_theme, "一起聊天");
        tap(create.findViewById(R.id.tv_commit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.tv_got_it));
        ActivityController<PelteLorLantaRenActivity> screen = started(PelteLorLantaRenActivity.class);
        PelteLorLantaRenActivity room = screen.get();
        passTheGuide(room);
        // the room takes the whole screen, and its top strip shows the theme given at creation
        android.view.View content = room.findViewById(android.R.id.content);
        assertEquals(content.getHeight(), room.lantaRenWidget.getHeight());
        waitForText(room.lantaRenWidget.topView, "一起聊天");
        final android.view.View list = room.findViewById(R.id.roomChatView);
        final int listHeight = ProfileJobsTest.room(list).height();
        final int roomId = room.lantaRenWidget.presenter.getRoomId();
        Api other = Api.login("13940000002");
        assertEquals(0, other.post("/api/voice_rooms/enter", "voice_room_id", roomId).getIntValue("error_code"));
        // the owner takes the host seat and writes in the room chat
        tap(room.findViewById(R.id.iv_host_avatar));
        tap(room.findViewById(R.id.item_inputbox_fake));
        // the phone's keyboard comes up with the input, and goes down after the send
        room.lantaRenWidget.chatInput.keyboardLayout.keyboardListener.onKeyboardStateChanged(true, 600);
        type(room, R.id.et_content, "欢迎光临");
        tap(room.findViewById(R.id.tv_send));
        // the owner's line shows in the room's chat list, which has all its room back once the input closes
        waitForText(list, "欢迎光临");
        waitFor("the list's room back", () -> ProfileJobsTest.room(list).height() == listHeight);
        waitFor("chat kept", () -> other.post("/api/voice_rooms/chats", "voice_room_id", roomId).toString().contains("欢迎光临"));
        waitFor("the owner on the host seat", () -> "用户0001".equals(other.post("/api/voice_rooms/enter", "voice_room_id", roomId)
                .getJSONObject("host").getString("nickname")));
        // the owner leaves by the room's menu
        leaveByTheMenu(screen);
        // the other user joins through the app, with a third user in the room, and sees the owner's message
        Api third = Api.login("13940000003");
        third.post("/api/voice_rooms/enter", "voice_room_id", roomId);
        start("13940000002");
        grantAudioAndCamera();
        router().joinLantaRenById(roomId);
        PelteLorLantaRenActivity joined = started(PelteLorLantaRenActivity.class).get();
        passTheGuide(joined);
        waitForText(joined.getWindow().getDecorView(), "欢迎光临");
        // the screen enters the room once: the room's earlier line is listed once
        waitFor("the room's answers in", () -> server().quiet(300));
        idle(1);
        assertEquals(1, FamilyJobsTest.count(joined.findViewById(R.id.roomChatView), "欢迎光临"));
        // the top strip shows how many are online (the owner has left) and opens the room's rank
        final androidx.recyclerview.widget.RecyclerView strip = joined.findViewById(R.id.recyclerView_online_list);
        waitFor("the online strip", () -> strip.getAdapter().getItemCount() == 3);
        strip.scrollToPosition(2);
        waitForText(strip, "2");
        tap(strip.getChildAt(0));
        started(LantaRenRankActivityDialog.class);
        // a line written by the third user in the room shows live, below the owner's
        waitFor("push channel", () -> server().online(other.id));
        third.post("/api/voice_rooms/chats/create", "voice_room_id", roomId, "content", "谢谢房主");
        final android.view.View chat = joined.findViewById(R.id.roomChatView);
        waitForText(chat, "谢谢房主");
        assertTrue(shows(chat, "欢迎光临"));
        // and asks for the first seat, which the free room gives at once
        tap(joined.lantaRenWidget.lantaRenView.micContainer.getChildAt(0).findViewById(R.id.rl_mic_root));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitFor("seated", () -> other.post("/api/voice_rooms/users/detail", "voice_room_id", roomId,
                "user_id", other.id).getIntValue("mic_status") == 1);
        waitForText(joined.lantaRenWidget.lantaRenView.micContainer.getChildAt(0), "用户0002");
        // the room's finish screen names the room
        router().openLantaRenFinish(String.valueOf(roomId));
        LantaRenFinishActivityCmm finish = started(LantaRenFinishActivityCmm.class).get();
        waitForText(finish.getWindow().getDecorView(), "ID: " + roomId);
    }

    @Test
    public void manageApplyListAndRankAfterGift() throws Exception {
        start("13940000011");
        Api owner = Api.login("13940000011");
        final int roomId = createMicSequenceRoom(owner, "点歌房");
        final Api guest = Api.login("13940000012");
        guest.post("/api/voice_rooms/enter", "voice_room_id", roomId);
        guest.post("/api/voice_rooms/mics/apply", "voice_room_id", roomId, "number", 1);
        // the owner lets the guest up from the apply list
        final Dialog list = openApplyList(roomId);
        waitForText(list.getWindow().getDecorView(), "用户0012");
        tap(list.findViewById(R.id.tv_accept));
        waitFor("guest seated", () -> guest.post("/api/voice_rooms/users/detail", "voice_room_id", roomId,
                "user_id", guest.id).getIntValue("mic_status") == 1);
        // a gift to the owner in the room puts the guest on the room's rank
        guest.post("/api/gifts/give", "scene", "full_voice_room", "option_id", roomId, "user_ids", owner.id,
                "gift_id", "3", "num", 1);
        LantaRenBaseP room = new LantaRenBaseP();
        room.setId(roomId);
        router().openLantaRenRank(room);
        LantaRenRankActivityDialog rank = started(LantaRenRankActivityDialog.class).get();
        waitForText(rank.getWindow().getDecorView(), "用户0012");
    }

    @Test
    public void giftFromTheRoomPanelToASeatedUser() throws Exception {
        final Api owner = Api.login("13940000031");
        owner.post("/api/voice_rooms/prepare", "from", "test");
        final int roomId = owner.post("/api/voice_rooms/create", "theme", "送礼房", "mode", "full").getIntValue("id");
        owner.post("/api/voice_rooms/enter", "voice_room_id", roomId);
        owner.post("/api/voice_rooms/mics/apply", "voice_room_id", roomId, "number", -1);
        final Api guest = Api.login("13940000033");
        guest.post("/api/voice_rooms/enter", "voice_room_id", roomId);
        guest.post("/api/voice_rooms/mics/apply", "voice_room_id", roomId, "number", 1);
        start("13940000032");
        grantAudioAndCamera();
        router().joinLantaRenById(roomId);
        ActivityController<PelteLorLantaRenActivity> screen = started(PelteLorLantaRenActivity.class);
        final PelteLorLantaRenActivity room = screen.get();
        passTheGuide(room);
        final android.view.ViewGroup panel = room.lantaRenWidget.giftView;
        // the room's gift button opens the panel with the gifts and the seated users
        waitFor("seated users", () -> room.lantaRenWidget.getSeatUserMap() != null
                && room.lantaRenWidget.getSeatUserMap().size() >= 2);
        tap(CallJobsTest.drawn(room.findViewById(R.id.iv_send_gift)));
        waitFor("gift panel", () -> panel.isShown() && grid(panel) != null
                && grid(panel).getAdapter().getCount() == 5);
        tap(grid(panel).getChildAt(1));
        // the guest is chosen instead of the host the panel chose first
        android.view.ViewGroup users = panel.findViewById(R.id.ll_voice_room_users);
        tap(seatView(users, -1));
        tap(seatView(users, 1));
        tap(panel.findViewById(R.id.tv_give));
        waitFor("gift kept", () -> server().giftsSentBy("13940000032").size() == 1);
        java.util.Map<String, Object> gift = server().giftsSentBy("13940000032").get(0);
        assertEquals(guest.id, gift.get("receiver_id"));
        assertEquals((long) roomId, gift.get("option_id"));
        assertEquals("2", gift.get("gift_id"));
        assertTrue(guest.post("/api/voice_rooms/ranks", "voice_room_id", roomId).toString().contains("用户0032"));
        // the gift shows in the room
        waitFor("the gift's animation in the room", () -> {
            android.view.View combo = room.findViewById(R.id.gift_combo_view);
            String url = combo == null ? null : ((com.app.svga.SVGAImageView) combo.findViewById(R.id.iv_gift)).currentUrl;
            return url != null && url.endsWith("gift_2.svga");
        });
        assertFalse(panel.isShown());
        // leaves by the room's menu
        leaveByTheMenu(screen);
    }

    @Test
    public void ownerSwitchesToQueuedSeatsFromMore() throws Exception {
        final Api owner = Api.login("13940000041");
        owner.post("/api/voice_rooms/prepare", "from", "test");
        final int roomId = owner.post("/api/voice_rooms/create", "theme", "排麦房", "mode", "full").getIntValue("id");
        final Api guest = Api.login("13940000042");
        guest.post("/api/voice_rooms/enter", "voice_room_id", roomId);
        guest.post("/api/voice_rooms/mics/apply", "voice_room_id", roomId, "number", 1);
        start("13940000041");
        grantAudioAndCamera();
        app.rtc.agora.LiveManager.getInstance().leaveChannel();
        router().joinLantaRenById(roomId);
        ActivityController<PelteLorLantaRenActivity> screen = started(PelteLorLantaRenActivity.class);
        final PelteLorLantaRenActivity room = screen.get();
        passTheGuide(room);
        // a tap on the guest's seat shows the items for the guest (a listener on a seat)
        final android.view.ViewGroup seats = room.lantaRenWidget.lantaRenView.micContainer;
        waitFor("the guest on seat 1", () -> seats.getChildCount() > 0 && shows(seats.getChildAt(0), "用户0042"));
        tap(seats.getChildAt(0).findViewById(R.id.rl_mic_root));
        waitFor("the guest's items", () -> room.lantaRenWidget.detailSettingDialog != null
                && shows(room.lantaRenWidget.detailSettingDialog.getWindow().getDecorView(), "静音"));
        assertFalse(shows(room.lantaRenWidget.detailSettingDialog.getWindow().getDecorView(), "上麦模式"));
        // "更多" shows the owner's items, and the seat mode switches to queued seats from there
        tap(room.findViewById(R.id.rl_detail_setting));
        final android.view.View more = room.lantaRenWidget.detailSettingDialog.getWindow().getDecorView();
        waitForText(more, "上麦模式");
        tap(rowOf(more, "上麦模式"));
        tap(room.lantaRenWidget.upperMicDialog.findViewById(R.id.rl_number_mode));
        tap(room.lantaRenWidget.upperMicDialog.findViewById(R.id.tv_confirm));
        waitFor("the apply entry", () -> room.findViewById(R.id.rl_apply).isShown());
        // a newcomer asking for a seat now waits on the owner's apply list
        Api newcomer = Api.login("13940000043");
        newcomer.post("/api/voice_rooms/enter", "voice_room_id", roomId);
        newcomer.post("/api/voice_rooms/mics/apply", "voice_room_id", roomId, "number", 2);
        tap(room.findViewById(R.id.rl_apply));
        waitFor("the apply list", () -> ShadowDialog.getLatestDialog() instanceof app.lantaren.apply.ApplyUserDialog
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "用户0043"));
        leaveByTheMenu(screen);
    }

    /** The gift panel's first page of gifts. */
    static android.widget.GridView grid(android.view.View panel) {
        android.view.ViewGroup pager = panel.findViewById(R.id.viewpager);
        return pager.getChildCount() == 0 ? null : (android.widget.GridView) pager.getChildAt(0);
    }

    /** The gift panel's view of the seat. */
    static android.view.View seatView(android.view.ViewGroup users, int seat) {
        for (int i = 0; i < users.getChildCount(); i++) {
            k.i.w.i.lantaren.giftview.LantarenGiftUserView v = (k.i.w.i.lantaren.giftview.LantarenGiftUserView) users.getChildAt(i);
            if (v.seatId == seat) {
                return v;
            }
        }
        throw new AssertionError("no seat " + seat);
    }

    /** The row of the list that shows the text. */
    static android.view.View rowOf(android.view.View root, String text) {
        android.view.View found = find(root, text);
        while (found != null && !(found.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            found = (android.view.View) found.getParent();
        }
        return found;
    }

    private static android.view.View find(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void roomModeFromBackgroundDialog() throws Exception {
        start("13940000021");
        final Api owner = Api.login("13940000021");
        owner.post("/api/voice_rooms/prepare", "from", "test");
        final int roomId = owner.post("/api/voice_rooms/create", "theme", "相亲房", "mode", "full").getIntValue("id");
        owner.post("/api/voice_rooms/enter", "voice_room_id", roomId);
        com.app.model.protocol.bean.FamilyLantaRenP room = new com.app.model.protocol.bean.FamilyLantaRenP();
        room.setVoice_room_id(roomId);
        router().openLantaRenBackground(room);
        LantaRenSetBackGroundActivityDialog background = started(LantaRenSetBackGroundActivityDialog.class).get();
        final android.view.View root = background.getWindow().getDecorView();
        waitForText(root, "点唱");
        // a mode not bought is refused by the server
        tap(rowOf(root, "点唱"));
        tap(background.findViewById(R.id.tv_confirm));
        waitFor("refused", () -> "请先购买该模式".equals(lastToast()));
        tap(rowOf(root, "聊天"));
        tap(background.findViewById(R.id.tv_confirm));
        waitFor("mode kept", () -> "1".equals(owner.post("/api/voice_rooms/enter", "voice_room_id", roomId).getString("mode")));
    }

    @Test
    public void ownerInvitesAFanFromTheRoom() throws Exception {
        final Api owner = Api.login("13940000200");
        owner.post("/api/voice_rooms/prepare", "from", "test");
        final int roomId = owner.post("/api/voice_rooms/create", "theme", "邀请房", "mode", "full").getIntValue("id");
        final Api fan = Api.login("13940000201");
        fan.post("/api/friends/follow", "user_id", owner.id);
        start("13940000200");
        grantAudioAndCamera();
        // an earlier test of this JVM may have stayed in a room's channel, which blocks entering another
        app.rtc.agora.LiveManager.getInstance().leaveChannel();
        router().joinLantaRenById(roomId);
        ActivityController<PelteLorLantaRenActivity> screen = started(PelteLorLantaRenActivity.class);
        final PelteLorLantaRenActivity room = screen.get();
        passTheGuide(room);
        // on the host seat (the room's upper_mic signal), the room's button opens the invite with
        // the owner's fans
        waitFor("room info", () -> room.lantaRenWidget.presenter.getRoomInfo() != null);
        waitFor("push channel", () -> server().online(owner.id));
        tap(room.findViewById(R.id.iv_host_avatar));
        waitFor("invite button", () -> room.findViewById(R.id.iv_inputbox_fake).isShown());
        tap(CallJobsTest.drawn(room.findViewById(R.id.iv_inputbox_fake)));
        final Dialog invite = room.lantaRenWidget.inviteDialog;
        assertTrue(invite.isShowing());
        waitForText(invite.getWindow().getDecorView(), "用户0201");
        tap(rowOf(invite.getWindow().getDecorView(), "用户0201"));
        waitFor("the answer's toast", () -> "邀请已发送".equals(lastToast()));
        waitFor("invitation kept", () -> server().roomInvites().toString()
                .contains("{room_id=" + roomId + ", user_id=" + owner.id + ", invitee_id=" + fan.id + "}"));
        waitFor("invite closed", () -> !invite.isShowing());
        // leaves by the room's menu
        leaveByTheMenu(screen);
    }

    @Test
    public void anInvitationPushedToTheUserShowsItsDialog() throws Exception {
        final Api owner = Api.login("13940000202");
        owner.post("/api/voice_rooms/prepare", "from", "test");
        final int roomId = owner.post("/api/voice_rooms/create", "theme", "受邀房", "mode", "full").getIntValue("id");
        owner.post("/api/voice_rooms/enter", "voice_room_id", roomId);
        start("13940000203");
        final long me = Api.login("13940000203").id;
        waitFor("push channel", () -> server().online(me));
        owner.post("/api/voice_rooms/invite", "user_id", me);
        waitFor("the invitation shows", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "用户0202邀请你进入语音房"));
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去看看"));
    }

    @Test
    public void applyListLoadsItsNextPageOnce() throws Exception {
        start("13940000300");
        Api owner = Api.login("13940000300");
        final int roomId = createMicSequenceRoom(owner, "排队房");
        // one applicant more than the list's first page holds
        for (int i = 301; i <= 321; i++) {
            Api guest = Api.login("13940000" + i);
            guest.post("/api/voice_rooms/enter", "voice_room_id", roomId);
            guest.post("/api/voice_rooms/mics/apply", "voice_room_id", roomId, "number", 1);
        }
        final android.view.View list = openApplyList(roomId).getWindow().getDecorView();
        waitForText(list, "申请列表(20)");
        // scrolled to its end, the list adds the second page's one applicant, not the first page again
        ((androidx.recyclerview.widget.RecyclerView) list.findViewById(R.id.recyclerview)).scrollToPosition(19);
        waitForText(list, "申请列表(21)");
    }

    /** The owner's room, entered, whose mics are taken in the order of the apply list. */
    private static int createMicSequenceRoom(Api owner, String theme) throws Exception {
        owner.post("/api/voice_rooms/prepare", "from", "test");
        final int roomId = owner.post("/api/voice_rooms/create", "theme", theme, "mode", "full").getIntValue("id");
        owner.post("/api/voice_rooms/enter", "voice_room_id", roomId);
        owner.post("/api/voice_rooms/update", "voice_room_id", roomId, "upper_mic_pattern", "mic_sequence");
        return roomId;
    }

    /** The logged-in owner opens the room's manage dialog and taps its apply list. */
    private Dialog openApplyList(int roomId) throws Exception {
        User me = com.app.model.BaseRuntimeData.getInstance().getUser();
        Family family = new Family();
        family.setVoice_room_id(roomId);
        family.setRole(1);
        me.setFamily(family);
        router().openLantaRenManage(me);
        VoiceRoomManageActivityDialog manage = started(VoiceRoomManageActivityDialog.class).get();
        tap(manage.findViewById(R.id.tv_apply_list));
        return ShadowDialog.getLatestDialog();
    }
}
