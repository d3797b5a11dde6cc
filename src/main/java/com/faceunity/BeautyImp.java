/*
 * Implements LiveCameraView with no-op camera and beauty methods. Lifecycle, switching and preview
 * calls do nothing, createLocalSurfaceview returns null, the permission and other-app checks
 * return false, and the release check logs and returns true. No state is kept, so the methods can
 * be called in any order.
 */
package com.faceunity;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import com.app.util.MLog;

import io.agora.rtc.mediaio.IVideoSink;

import app.mvp.LiveCameraView;

public class BeautyImp implements LiveCameraView {
    


    @Override
    public void switchBeautyCamera() {
        
    }

    @Override
    public boolean cameraReTryPermissions(boolean isTryPermission) {
        return false;
    }




    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public SurfaceView createLocalSurfaceview() {
        // Callers always get null here, so code that attaches the returned view must cope with
        // having no surface.
        return null;
    }

    private void setFaceunityCameraStatus(boolean b) {
    }

    @Override
    public boolean faceunityCameraIsReadyRelease() {
        // Fixed at true, so any caller waiting for the camera to be released proceeds at once; the
        // value is logged through MLog.r before it is returned.
        boolean cameraStatus = true;
        MLog.r("faceunityCameraIsReadyRelease:"+cameraStatus);
        return cameraStatus;
}

    public boolean isCameraUsedByOtherApp() {
        return false;
    }

    public void switchFacingFont() {

    }

    private void updateCameraDataStatus() {
        long timeDifference = System.currentTimeMillis();

    }

    private void initFURenderer(Context context) {

    }


    @Override
    public void setFaceunityPreview(IVideoSink remoteSink, int faceUnityItem, boolean useFaceUnity, SurfaceView localSurfaceView, int cameraFacing, int mChannelId) {

    }

    public void setOnFUControlListener(View view)
    {

    }

    public void gotoBeautySetting()
    {

    }
}
