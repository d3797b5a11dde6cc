package com.galvaria.voice;

import static com.galvaria.voice.Journey.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.BeforeClass;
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
import c.m.m.activity.PelteLorLantaRenActivity;

/** Job 18: voice rooms, with two users in a room. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class VoiceRoomJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("gi.debug", "1");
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
        final int roomId = room.lantaRenWidget.presenter.getRoomId();
        Api other = Api.login("13940000002");
        assertEquals(0, other.post("/api/voice_rooms/enter", "voice_room_id", roomId).getIntValue("error_code"));
        // the owner takes the host seat and writes in the room chat
        tap(room.findViewById(R.id.iv_host_avatar));
        tap(room.findViewById(R.id.item_inputbox_fake));
        type(room, R.id.et_content, "欢迎光临");
        tap(room.findViewById(R.id.tv_send));
        waitFor("chat kept", () -> other.post("/api/voice_rooms/chats", "voice_room_id", roomId).toString().contains("欢迎光临"));
        assertEquals("用户0001", other.post("/api/voice_rooms/enter", "voice_room_id", roomId)
                .getJSONObject("host").getString("nickname"));
        // the owner leaves by the room's menu
        room.lantaRenWidget.showSettings();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_out));
        if (!room.isFinishing()) {
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        }
        assertTrue(room.isFinishing());
        screen.pause().stop().destroy();
        idle(1);
        // the other user joins through the app and sees the owner's message
        start("13940000002");
        grantAudioAndCamera();
        router().joinLantaRenById(roomId);
        PelteLorLantaRenActivity joined = started(PelteLorLantaRenActivity.class).get();
        waitForText(joined.getWindow().getDecorView(), "欢迎光临");
    }
}
