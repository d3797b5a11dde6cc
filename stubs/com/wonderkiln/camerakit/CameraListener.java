// Stands in for com.wonderkiln.camerakit.CameraListener (CameraKit 0.13), which no registry here
// serves: callbacks of a CameraView, each doing nothing unless overridden.
package com.wonderkiln.camerakit;

import android.graphics.YuvImage;

import java.io.File;

public abstract class CameraListener {

    public void onCameraOpened() {
    }

    public void onCameraClosed() {
    }

    public void onPictureTaken(byte[] jpeg) {
    }

    public void onPictureTaken(YuvImage yuv) {
    }

    public void onVideoTaken(File video) {
    }
}
