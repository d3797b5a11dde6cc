// Stands in for com.wonderkiln.camerakit.CameraView (CameraKit 0.13), which no registry here
// serves. A camera is a device: this plain stand-in keeps the settings and the started state and
// reports open and close to its listener, but has no camera to take a picture with, so
// captureImage() delivers nothing.
package com.wonderkiln.camerakit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {
    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;

    private int facing = FACING_BACK;
    private boolean cropOutput = false;
    private boolean started = false;
    private CameraListener cameraListener;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public int getFacing() {
        return facing;
    }

    public void setCropOutput(boolean cropOutput) {
        this.cropOutput = cropOutput;
    }

    public boolean getCropOutput() {
        return cropOutput;
    }

    public void setCameraListener(CameraListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        if (cameraListener != null) {
            cameraListener.onCameraOpened();
        }
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        if (cameraListener != null) {
            cameraListener.onCameraClosed();
        }
    }

    /**
     * No camera here: no picture is taken and onPictureTaken is not called.
     */
    public void captureImage() {
    }
}
