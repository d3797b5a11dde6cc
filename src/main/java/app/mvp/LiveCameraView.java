/*
 * Camera contract for a live stream: permission retry, creating the local preview surface,
 * attaching a video sink with beauty settings, switching cameras, and starting or stopping.
 */
package app.mvp;

import android.view.SurfaceView;

import io.agora.rtc.mediaio.IVideoSink;

/**
 *  直播生命周期代理
 */
public interface LiveCameraView {
    boolean cameraReTryPermissions(boolean isTryPermission);
    SurfaceView createLocalSurfaceview();

    void setFaceunityPreview(IVideoSink consumer, int faceUnityItem, boolean useFaceUnity, SurfaceView sv, int personal, int partner); //本地美化


    boolean faceunityCameraIsReadyRelease();     //Faceunity相机状态获取

    void switchBeautyCamera();
    void start();
    void stop();

}
