package com.galvaria.voice;

import static com.galvaria.voice.Journey.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import c.m.m.activity.AliRealNameAuthActivityCMM;
import c.m.m.activity.LivingCertifResultCmmActivity;
import c.m.m.activity.RealNameAuthenticationActivityCMM;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Real-name check by hand and through Alipay, the live-photo result. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class VerifyJobsTest {

    @After
    public void settle() throws Exception {
        Journey.settle();
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server();
    }

    @Before
    public void clearClickGuard() throws Exception {
        Journey.clearClickGuard();
    }

    /** Answers the picker the screen started with one picture. */
    static void pick(Activity screen, String name, int color) throws Exception {
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        Intent picked = new Intent();
        picked.setData(FeedJobsTest.picture(name, color));
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, picked);
        idle(1);
    }

    static void waitForToast(final String text) throws Exception {
        waitFor("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(lastToast());
            }
        });
    }

    @Test
    public void realNameByHand() throws Exception {
        start("13950000031");
        router().openRealNameAuth("normal_verify");
        final RealNameAuthenticationActivityCMM screen = open(RealNameAuthenticationActivityCMM.class);
        type(screen, R.id.et_name, "张三");
        type(screen, R.id.et_idcard, "11010519491231002X");
        // without the two photos the check is refused
        idle(2);
        ShadowToast.reset();
        tap(screen.findViewById(R.id.tv_commit));
        assertEquals(screen.getString(R.string.please_select_hold_identity_authentication_avatar), lastToast());

        tap(screen.findViewById(R.id.rl_hold_identity_authentication));
        pick(screen, "card", 0xFF3366CC);
        tap(screen.findViewById(R.id.rl_identity_authentication_avatar));
        pick(screen, "face", 0xFFCC6633);
        tap(screen.findViewById(R.id.tv_commit));
        waitFor("sent", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return server().verificationsOf("13950000031").contains("\"identity_id\":\"11010519491231002X\"");
            }
        });
        String held = server().verificationsOf("13950000031");
        assertTrue(held, held.contains("\"real_name\":\"张三\"") && held.contains("/uploads/"));
        // the answer shows as the check's state
        waitFor("state shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), "认证资料已提交，请等待审核");
            }
        });
    }

    @Test
    public void realNameThroughAlipay() throws Exception {
        start("13950000032");
        router().openRealNameAuth("ali_face_verify");
        ActivityController<AliRealNameAuthActivityCMM> controller = Robolectric.buildActivity(AliRealNameAuthActivityCMM.class,
                nextStarted(RuntimeEnvironment.getApplication(), AliRealNameAuthActivityCMM.class)).setup();
        AliRealNameAuthActivityCMM screen = controller.get();
        idle(1);
        type(screen, R.id.et_name, "李四");
        type(screen, R.id.et_idcard, "11010519491231002X");
        tap(screen.findViewById(R.id.tv_commit));
        // the server opens a certification; Alipay is not on this phone
        waitForToast("请先安装支付宝");
        assertTrue(server().verificationsOf("13950000032").contains("\"real_name\":\"李四\""));
        // back from Alipay: the face check's stand-in answers "not verified"
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("app://realname?queryResult=true")));
        waitForToast("认证未通过");
        assertTrue(server().verificationsOf("13950000032").contains("\"status\":2"));
    }

    @Test
    public void livingResult() throws Exception {
        start("13950000033");
        // the phone's front camera (Robolectric's), which the living check may use
        android.hardware.Camera.CameraInfo front = new android.hardware.Camera.CameraInfo();
        front.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, front);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        router().openLivingCertif();
        c.m.m.activity.LivingCertifActivityCMM certif = open(c.m.m.activity.LivingCertifActivityCMM.class);
        tap(certif.findViewById(R.id.tv_auth));
        c.m.m.activity.LivingCameraActivityCMM camera = open(c.m.m.activity.LivingCameraActivityCMM.class);
        // the preview's surface comes up: the camera opens on it
        com.lorretec.cameraview.CameraxView preview = camera.findViewById(R.id.cameraview);
        preview.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new android.graphics.SurfaceTexture(false), 480, 640);
        assertTrue(shadowOf(preview.camera).isPreviewing());
        // the preview's frames come in before the photo is taken and after it, half a second apart
        android.hardware.Camera.Size size = preview.camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        shadowOf(preview.camera).invokePreviewCallback(frame);
        tap(camera.findViewById(R.id.tv_take_camera));
        Thread.sleep(600);
        shadowOf(preview.camera).invokePreviewCallback(frame);
        // the photo goes to the result screen, which has the server compare it
        LivingCertifResultCmmActivity screen = open(LivingCertifResultCmmActivity.class);
        waitForText(screen.getWindow().getDecorView(), "人脸比对未通过，请重新拍摄");
        waitFor("the failed check kept with its photo", () -> server().verificationsOf("13950000033").contains("\"real_person_status\":2")
                && server().verificationsOf("13950000033").contains("/uploads/"));
        // the failed check's buttons: a confirm, and a retake that opens the camera again
        waitFor("the retake offered", () -> shows(screen.findViewById(R.id.tv_re_camera), "重新拍摄"));
        assertTrue(shows(screen.findViewById(R.id.tv_confirm), "我知道了"));
        tap(screen.findViewById(R.id.tv_re_camera));
        c.m.m.activity.LivingCameraActivityCMM again = open(c.m.m.activity.LivingCameraActivityCMM.class);
        tap(again.findViewById(R.id.tv_cancel));
        assertTrue(again.isFinishing());
    }
}
