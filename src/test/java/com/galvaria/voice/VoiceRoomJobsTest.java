package com.galvaria.voice;

import static com.galvaria.voice.Journey.*;
import static org.junit.Assert.*;

import android.app.Dialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import bzq.vnui.pccnth.lantaren.CreateLantaRenWidget;
import c.m.m.activity.CreateVoiveRoomActivityCMM;
import c.m.m.activity.PelteLorLantaRenActivity;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class VoiceRoomJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("gi.debug", "1");
        server();
    }

    @Test
    public void createAndJoinRoom() throws Exception {
        start("13940000001");
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions("android.permission.RECORD_AUDIO", "android.permission.CAMERA");
        router().createLantaRen("test");
        CreateVoiveRoomActivityCMM create = null;
        for (int i = 0; i < 100 && create == null; i++) {
            try {
                create = open(CreateVoiveRoomActivityCMM.class);
            } catch (AssertionError e) {
                waitFor("x", () -> true);
                Thread.sleep(100);
            }
        }
        assertNotNull(create);
        type(create, R.id.et_voice_room_theme, "一起聊天");
        tap(create.findViewById(R.id.tv_commit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.tv_got_it));
        PelteLorLantaRenActivity room = null;
        for (int i = 0; i < 100 && room == null; i++) {
            try {
                room = open(PelteLorLantaRenActivity.class);
            } catch (AssertionError e) {
                waitFor("x", () -> true);
                Thread.sleep(100);
            }
        }
        assertNotNull("room opened " + lastToast(), room);
        idle(3);
    }
}
