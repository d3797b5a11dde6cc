package com.galvaria.voice;

import static com.galvaria.voice.Journey.*;
import static org.junit.Assert.*;

import com.app.model.protocol.bean.User;

import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import app.calldialog.video.VideoChatDialog;
import c.m.m.activity.P2pVideoActivityCMM;
import c.m.m.activity.VideoGoddessActivityCMM;
import c.m.m.activity.SpeedDatingActivityCMM;
import call.dialog.CallDialogManager;

/** Calls between two users, and what the app refuses. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class CallJobsTest {

    @After
    public void settle() throws Exception {
        Journey.settle();
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server();
    }

    private static User user(long id) {
        User u = new User();
        u.setId((int) id);
        return u;
    }

    /**
     * This user's id, once the push channel is open: the other side's calls and answers come only
     * through it (a push sent before it opens is lost).
     */
    private static int meOnline() throws Exception {
        final int me = com.app.model.BaseRuntimeData.getInstance().getUser().getId();
        waitFor("push channel", () -> server().online(me));
        return me;
    }

    /** Logged in as mobile, this user calls the other: the call's window, once the call is kept. */
    private static VideoChatDialog callOut(String mobile, Api other, String type) throws Exception {
        start(mobile);
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions("android.permission.RECORD_AUDIO", "android.permission.CAMERA");
        router().callUser(user(other.id), type);
        waitFor("call window", () -> CallDialogManager.getInstance().getCallWindow() != null);
        final VideoChatDialog call = CallDialogManager.getInstance().getCallWindow();
        waitFor("the call's id kept", () -> call.agoraDialog.getId() != null);
        return call;
    }

    @Test
    public void callAnotherUserAndHangUp() throws Exception {
        Api other = Api.login("13940000102");
        final VideoChatDialog call = callOut("13940000101", other, "audio");
        String id = call.agoraDialog.getId();
        assertEquals("calling", other.post("/api/dialogs/detail", "id", id).getString("status"));
        meOnline();
        // the other user accepts: the push moves the caller's screen from ringing to the call
        assertEquals("connected", other.post("/api/dialogs/response", "id", id, "action", "accept").getString("status"));
        final android.view.View muteAudio = call.videoFunctionView.findViewById(R.id.iv_mute_audio);
        waitFor("the call's controls", () -> call.agoraDialog.isAccept() && muteAudio.isShown());
        drawn(muteAudio);
        drawn(call.videoFunctionView.findViewById(R.id.iv_speaker));
        waitFor("the caller in the call's channel", () -> app.rtc.agora.LiveManager.getInstance().isJoined());
        assertFalse(call.callAnswerView.findViewById(R.id.iv_hang_up).isShown());
        // the caller hangs up with the window's close button
        tap(drawn(call.topInfoView.findViewById(R.id.iv_dialog_close)));
        waitFor("call closed on the server",
                () -> "closed".equals(other.post("/api/dialogs/detail", "id", id).getString("status")));
        waitFor("call window gone", () -> call.finished);
        waitFor("out of the call's channel", () -> !app.rtc.agora.LiveManager.getInstance().isJoined());
    }

    @Test
    public void incomingVideoCallAnsweredMinimizedAndBroughtBack() throws Exception {
        Api other = Api.login("13940000112");
        start("13940000111");
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions("android.permission.RECORD_AUDIO", "android.permission.CAMERA");
        int me = meOnline();
        final String id = other.post("/api/dialogs/create", "receiver_id", me, "type", "video").getString("id");
        waitFor("the ringing window", () -> CallDialogManager.getInstance().getCallWindow() != null
                && CallDialogManager.getInstance().getCallWindow().isShowing());
        final VideoChatDialog call = CallDialogManager.getInstance().getCallWindow();
        drawn(call.callAnswerView.findViewById(R.id.iv_hang_up));
        // this user answers with the window's answer button: the call connects on the server and on screen
        tap(call.callAnswerView.findViewById(R.id.svga_answer));
        waitFor("connected on the server", () -> "connected".equals(other.post("/api/dialogs/detail", "id", id).getString("status")));
        final android.view.View muteVideo = call.videoFunctionView.findViewById(R.id.iv_mute_video);
        waitFor("the call's controls", () -> call.agoraDialog.isAccept() && muteVideo.isShown());
        drawn(muteVideo);
        drawn(call.videoFunctionView.findViewById(R.id.iv_switch_camera));
        waitFor("in the call's channel", () -> app.rtc.agora.LiveManager.getInstance().isJoined());
        assertEquals(other.id, call.agoraDialog.getSender().getId());
        // the window minimized to its float (the app may draw over others): the call goes on
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        tap(drawn(call.videoFunctionView.findViewById(R.id.iv_dialog_narrow)));
        waitFor("minimized, still in the call", () -> !call.isShowing() && !call.finished
                && app.rtc.agora.LiveManager.getInstance().isJoined());
        // a tap on the float brings the call's window back
        tap(com.app.floatwindow.FloatWindowManager.getFloatWindow("floatwindow_call_dialog_tag").getView());
        waitFor("the call's window back", () -> CallDialogManager.getInstance().getCallWindow() != null
                && CallDialogManager.getInstance().getCallWindow().isShowing());
        final VideoChatDialog back = CallDialogManager.getInstance().getCallWindow();
        // the caller hangs up; the window closes
        other.post("/api/dialogs/close", "id", id);
        waitFor("call window gone", () -> back.finished);
    }

    @Test
    public void outgoingVideoCallRefused() throws Exception {
        Api other = Api.login("13940000114");
        final VideoChatDialog call = callOut("13940000113", other, "video");
        waitFor("call window shown", call::isShowing);
        meOnline();
        // the other user refuses: the caller's window, which showed its own camera, closes
        other.post("/api/dialogs/response", "id", call.agoraDialog.getId(), "action", "refuse");
        waitFor("call window gone", () -> call.finished && !call.isShowing());
    }

    @Test
    public void videoCallHungUpWhileRinging() throws Exception {
        Api other = Api.login("13940000110");
        start("13940000109");
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions("android.permission.RECORD_AUDIO", "android.permission.CAMERA");
        int me = meOnline();
        // another user makes a video call: it rings on this user's screen, naming the caller, with the video answer
        final String id = other.post("/api/dialogs/create", "receiver_id", me, "type", "video").getString("id");
        waitFor("the ringing window", () -> CallDialogManager.getInstance().getCallWindow() != null
                && CallDialogManager.getInstance().getCallWindow().isShowing());
        final VideoChatDialog ringing = CallDialogManager.getInstance().getCallWindow();
        assertEquals(id, ringing.agoraDialog.getId());
        waitForText(ringing.topInfoView, "用户0110");
        assertTrue(ringing.callAnswerView.findViewById(R.id.svga_answer).isShown());
        // the caller hangs up before it is answered: the call ends on the server and the window closes
        assertEquals(0, other.post("/api/dialogs/close", "id", id).getIntValue("error_code"));
        waitFor("the ringing window closed", () -> ringing.finished && CallDialogManager.getInstance().getCallWindow() == null);
        assertEquals("closed", other.post("/api/dialogs/detail", "id", id).getString("status"));
    }

    /** The button, which shows a picture or a word: a user sees nothing on an empty one. */
    static android.view.View drawn(android.view.View button) {
        assertTrue("nothing drawn on " + button, button instanceof android.widget.ImageView
                ? ((android.widget.ImageView) button).getDrawable() != null
                : ((android.widget.TextView) button).getText().length() > 0);
        return button;
    }

    @Test
    public void callingOneselfIsRefused() throws Exception {
        start("13940000103");
        User me = com.app.model.BaseRuntimeData.getInstance().getUser();
        router().callUser(user(me.getId()), "audio");
        waitFor("refused", () -> "不能呼叫自己".equals(lastToast()));
        assertEquals("no call kept", 0, Api.login("13940000103").post("/api/dialogs").getJSONArray("dialogs").size());
    }

    @Test
    public void p2pVideoListsOtherUsers() throws Exception {
        Api.login("13940000105");
        start("13940000104");
        router().openP2pVideo();
        P2pVideoActivityCMM p2p = VoiceRoomJobsTest.started(P2pVideoActivityCMM.class).get();
        // the first of the other users the server offers this user is on the list
        String first = Api.login("13940000104").post("/api/user_search/recommend")
                .getJSONArray("users").getJSONObject(0).getString("nickname");
        waitForText(p2p.getWindow().getDecorView(), first);
        // the first visit's guide lies over the list until a tap on it closes it
        waitFor("the guide", () -> p2p.videoWidget.guideView != null && p2p.videoWidget.guideView.isShown());
        tap(p2p.videoWidget.guideView);
        // a tap on the listed user opens their page
        tap(VoiceRoomJobsTest.rowOf(p2p.getWindow().getDecorView(), first));
        waitFor("the user's page", () -> {
            android.content.Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().contains("UserDetail");
        });
    }

    @Test
    public void speedDatingMeetsAnotherMatchingUser() throws Exception {
        final Api other = Api.login("13940000107");
        other.post("/api/speed_datings/action", "action", "start");
        start("13940000106");
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions("android.permission.RECORD_AUDIO", "android.permission.CAMERA");
        meOnline();
        router().openSpeedDating("home_audio");
        SpeedDatingActivityCMM dating = VoiceRoomJobsTest.started(SpeedDatingActivityCMM.class).get();
        // the user who waited is matched with this one: the matched call rings, naming that user
        waitFor("the matched call", () -> CallDialogManager.getInstance().getCallWindow() != null
                && CallDialogManager.getInstance().getCallWindow().isShowing());
        final VideoChatDialog call = CallDialogManager.getInstance().getCallWindow();
        waitForText(call.speedDatingView, "用户0107");
        assertTrue(call.callAnswerView.findViewById(R.id.svga_answer).isShown());
        // neither waits any longer
        assertFalse(other.post("/api/speed_datings/action", "action", "close").toString().contains("用户0106"));
        other.post("/api/dialogs/close", "id", call.agoraDialog.getId());
        waitFor("call window gone", () -> call.finished);
        tap(dating.findViewById(R.id.view_top_left));
        assertTrue(dating.isFinishing());
    }

    @Test
    public void videoGoddessApplyGoesToReview() throws Exception {
        start("13940000108");
        router().openVideoGoddess();
        VideoGoddessActivityCMM goddess = VoiceRoomJobsTest.started(VideoGoddessActivityCMM.class).get();
        final android.widget.TextView apply = goddess.findViewById(R.id.tv_video_goddess);
        waitForText(goddess.findViewById(R.id.tv_avatar_status), "未完成");
        tap(apply);
        waitFor("in review", () -> "审核中".equals(apply.getText().toString()));
        Api me = Api.login("13940000108");
        assertEquals(0, me.post("/api/users/profile").getIntValue("video_goddess_status"));
        // a second apply is turned down by the screen itself
        tap(apply);
        waitFor("turned down", () -> "已提交审核，正在火速审核中".equals(lastToast()));
    }
}
