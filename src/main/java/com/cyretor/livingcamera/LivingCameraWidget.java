/*
 * Runs a full-screen front-camera screen that captures one photo and saves it to a cache file.
 * onCreateContent sets up the CameraView and requests camera permission. The camera starts when
 * permission is granted, is restarted in onResume and is stopped in onPause and onDestroy. Tapping
 * the take button calls captureImage, the JPEG arrives through cameraListener, and
 * savePictureBytes writes it on a background pool, stores its path in the presenter's cache under
 * "living_photo" and sets the activity result.
 */
package com.cyretor.livingcamera;

import android.content.Context;
import android.graphics.YuvImage;
import android.util.AttributeSet;
import android.view.View;

import com.wonderkiln.camerakit.CameraListener;

import com.app.activity.BaseWidget;
import com.app.util.FileUtil;
import com.app.util.MLog;
import com.app.util.StatusBarHelper;
import com.cyretor.realnameauth.R;
import com.wonderkiln.camerakit.CameraView;

import fl.Presenter;

import listener.OnViewClickListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import ri.LivingCameraPresenter;
import ri.LivingCameraView;

import app.permission2.PermissionCallback;
import app.permission2.PermissionItem;
import permission.PermissionManager;

import app.thread.AppExecutors;

public class LivingCameraWidget extends BaseWidget implements LivingCameraView {
    public CameraView cameraView;
    public LivingCameraPresenter presenter;

    /**
     * Only the JPEG callback does real work: the open and close callbacks just log, and the YUV
     * callback only defers to the default.
     */
    public CameraListener cameraListener = new CameraListener() {
        @Override
        public void onPictureTaken(byte[] jpeg) {
            super.onPictureTaken(jpeg);
            MLog.e("cameraView", "onPictureTaken");
            savePictureBytes(jpeg);
        }

        @Override
        public void onCameraClosed() {
            super.onCameraClosed();
            MLog.e("cameraView", "onCameraClosed");
        }

        @Override
        public void onCameraOpened() {
            super.onCameraOpened();
            MLog.e("cameraView", "onCameraOpened");

        }

        @Override
        public void onPictureTaken(YuvImage yuv) {
            super.onPictureTaken(yuv);
        }
    };


    public LivingCameraWidget(Context context) {
        super(context);
    }

    public LivingCameraWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivingCameraWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_living_camera);
        StatusBarHelper.fullScreen(mActivity);
        cameraView = findViewById(R.id.cameraview);
        // front camera
        cameraView.setFacing(1);
        // Crop output and the listener are both set before the camera can be started from the
        // permission callback.
        cameraView.setCropOutput(true);
        cameraView.setCameraListener(cameraListener);

        // The camera is not started here; permissionListener starts it once the permission is
        // granted.
        PermissionManager.getInstance().checkCameraPermission(permissionListener, true);

    }

    /**
     * On grant the camera starts; on an ordinary denial nothing happens and the camera stays
     * stopped; on a forced denial the screen closes.
     */
    public PermissionCallback permissionListener = new PermissionCallback() {
        @Override
        public void onPermissionsGranted(int requestCode) {
            cameraView.start();
            MLog.e("cody", "cameraview onPermissionsGranted");


        }

        @Override
        public void onPermissionsDenied(int requestCode, List<PermissionItem> deniedList) {
        }

        @Override
        public void onForceDenied(int requestCode) {
            finish();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only when the camera is not already running, and the null check covers a resume
        // before onCreateContent has found the view.
        if (cameraView != null && !cameraView.isStarted()) {
            MLog.e("cody", "cameraview onresume");
            cameraView.start();
        }
    }

    @Override
    public void onPause() {
        // The camera is stopped before the base class handles the pause.
        if (cameraView != null) {
            cameraView.stop();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (cameraView != null) {
            cameraView.stop();
        }
        super.onDestroy();
    }

    /**
     * The photo is not returned here; CameraKit hands it to cameraListener.onPictureTaken(byte[])
     * later.
     */
    public final void capturePicture() {
        cameraView.captureImage();
    }


    /**
     * One listener serves both buttons and branches on the view id; an exception while capturing
     * is logged instead of propagating out of the click.
     */
    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.tv_take_camera) {
                try {
                    capturePicture();
                } catch (Exception e) {

                    MLog.e("snn", " take_camera Exception " + e.toString());
                }
            } else if (v.getId() == R.id.tv_cancel) {
                finish();
            }
        }
    };

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.tv_take_camera, clickListener);
        setViewOnClick(R.id.tv_cancel, clickListener);
    }

    @Override
    public Presenter getPresenter() {
        if (null == presenter) {
            presenter = new LivingCameraPresenter(this);
        }
        return presenter;
    }


    /**
     * Moves the file write off the calling thread onto the light pool. The jpeg array is written
     * as-is to a new file in the cache directory.
     */
    public final void savePictureBytes(final byte[] jpeg) {
        AppExecutors.getInstance().lightPool.execute(new Runnable() {
            @Override
            public void run() {
                BufferedOutputStream bos = null;
                try {
                    // The millisecond timestamp gives each capture its own name, in the form
                    // living<millis>.jpg.
                    String fileName = "living" + System.currentTimeMillis() + ".jpg";
                    File file = new File(FileUtil.getCachePath(), fileName);
                    bos = new BufferedOutputStream(new FileOutputStream(file));
                    bos.write(jpeg);
                    bos.flush();
                    // The path is cached only after the bytes are written and flushed; presenter
                    // must already have been created by getPresenter.
                    presenter.getCache().put("living_photo", file.getAbsolutePath());

                    // Reached only when the write succeeded, and it runs on the pool thread.
                    getActivity().setResult();

                } catch (Exception e) {

                    // Failures are only printed, which leaves no cache entry and no result set.
                    e.printStackTrace();
                } finally {
                    // bos stays null if the file could not be opened, and then close is skipped.
                    if (bos != null) {
                        try {
                            bos.close();
                        } catch (IOException e) {

                            e.printStackTrace();

                        }
                    }

                }
            }
        });
    }
}
