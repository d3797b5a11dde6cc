package com.galvaria.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSONObject;
import com.app.model.BaseRuntimeData;

import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.net.URLEncoder;
import java.util.concurrent.Callable;

import app.calldialog.video.VideoChatDialog;
import call.dialog.CallDialogManager;
import c.m.m.activity.ChatActivityCMM;

/**
 * The push channel: the app connects to the stand-in's WebSocket with the address /api/ws/create
 * gives, and what another user sends reaches the open screen without a reload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class PushTest {

    @After
    public void settle() throws Exception {
        Journey.settle();
    }

    /** The app reads the stand-in's address when YApplication starts. */
    @BeforeClass
    public static void startServer() throws Exception {
        Journey.server();
    }

    /**
     * A second user sends a message straight at the stand-in; it shows in the chat open with them,
     * and what a third user sends meanwhile stays out of that chat.
     */
    @Test
    public void messageFromAnotherUserShowsInTheOpenChat() throws Exception {
        String otherSid = login("13910000102");
        String thirdSid = login("13910000107");
        int otherId = call("/api/users/profile", "sid", otherSid).getIntValue("id");
        Journey.start("13910000101");
        int myId = BaseRuntimeData.getInstance().getUser().getId();
        Journey.waitFor("push channel", () -> Journey.server().online(myId));

        Journey.router().openChatWithUser(otherId);
        ChatActivityCMM chat = Journey.open(ChatActivityCMM.class);
        call("/api/chats/create", "sid", thirdSid, "receiver_id", String.valueOf(myId), "content", "for another chat");
        JSONObject sent = call("/api/chats/create", "sid", otherSid, "receiver_id", String.valueOf(myId),
                "content", "pushed hello");
        assertEquals(0, sent.getIntValue("error_code"));

        Journey.waitForText(chat.getWindow().getDecorView(), "pushed hello");
        assertFalse(Journey.shows(chat.getWindow().getDecorView(), "for another chat"));
    }

    /** A call another user makes shows its window; when the caller hangs up, the window closes. */
    @Test
    public void callFromAnotherUserRingsAndEndsWithTheirHangUp() throws Exception {
        String otherSid = login("13910000104");
        Journey.start("13910000103");
        int myId = BaseRuntimeData.getInstance().getUser().getId();
        Journey.waitFor("push channel", () -> Journey.server().online(myId));

        final String id = call("/api/dialogs/create", "sid", otherSid, "receiver_id", String.valueOf(myId),
                "type", "audio").getString("id");
        Journey.waitFor("the incoming call's window", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                VideoChatDialog window = CallDialogManager.getInstance().getCallWindow();
                return window != null && window.isShowing() && id.equals(window.agoraDialog.getId());
            }
        });
        call("/api/dialogs/close", "sid", otherSid, "id", id);
        Journey.waitFor("the call's window closed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                VideoChatDialog window = CallDialogManager.getInstance().getCallWindow();
                return window == null || !window.isShowing();
            }
        });
    }

    /** Logs a user in through the stand-in's HTTP API; answers the session. */
    static String login(String mobile) throws Exception {
        call("/api/users/send_auth_code", "mobile", mobile);
        return call("/api/users/login", "mobile", mobile, "auth_code", Journey.server().authCodeFor(mobile)).getString("sid");
    }

    /** One form POST to the stand-in. */
    static JSONObject call(String path, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        return JSONObject.parseObject(Api.send(path, body.toString()));
    }
}
