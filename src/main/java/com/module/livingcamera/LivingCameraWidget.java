/*
 * Runs a camera capture screen that, once camera permission is granted, takes a photo on request
 * and keeps two bitmap frames around it before handing off to a result screen. onCreateContent
 * wires cameraCallback and asks for permission, and permissionCallback starts the camera. The take
 * button calls requestCapture, after which cameraCallback keeps the next frame, records the saved
 * photo path, then keeps one more frame. When both frames exist they are rotated, mirrored and
 * written to the image cache, their paths go to the presenter's data manager, and the widget
 * finishes and opens the result route with a RealPersonAuth. Pause and resume release and
 * reinitialise the camera, tracked by cameraStarted and releasedOnPause.
 */
package com.module.livingcamera;

import app.ui.NormalClickListener;

import app.base.BasePresenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.lorretec.cameraview.CameraxView;
import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.RealPersonAuth;
import com.app.util.FileUtil;
import com.app.util.MLog;
import com.app.util.StatusBarHelper;
import com.module.livingcertif.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.permission2.PermissionCallback;
import app.permission2.PermissionHelper;
import app.permission2.PermissionItem;

import app.adapter2.ItemWrapper;
import app.adapter2.WrappedItem;

import camera.CameraCallback;

public class LivingCameraWidget extends BaseWidget implements WrappedItem {
    /**
     * Created lazily by getPresenter; every callback below reaches the data manager, router and
     * current user through it, so it must be set before they fire.
     */
    public ItemWrapper presenter;
    public CameraxView cameraView;
    /**
     * Set by onPhotoSaved; once true, requestCapture ignores further taps and onBitmapReady
     * switches from the first-frame branch to the second.
     */
    public boolean captured = false;
    /**
     * Set by requestCapture so that only frames arriving after a capture request can become
     * firstBitmap; nothing here ever clears it.
     */
    public boolean takePending = false;
    /**
     * True only after permission was granted and initCamera ran; onPause copies it into
     * releasedOnPause so resume does not start a camera that was never started.
     */
    private boolean cameraStarted = false;
    private boolean releasedOnPause = false;

    public Bitmap firstBitmap;
    public  Bitmap secondBitmap;

    /**
     * Absolute path of the saved photo from onPhotoSaved; it stays empty until then, which
     * createRealPersonAuth logs.
     */
    public String livingPhotoUrl ="";



    public CameraCallback cameraCallback = new CameraCallback() {
        @Override
        public void onPhotoSaved(String path) {
            captured = true;
            // Shared through the presenter's data manager under the living_photo key.
            presenter.getDataManager().put("living_photo",path);
            livingPhotoUrl = path;
        }

        // The first frame is kept when a capture is requested, the second once the photo has been saved.
        @Override
        public void onBitmapReady(Bitmap bitmap) {
            if(!captured && takePending && firstBitmap == null) {
                firstBitmap = bitmap;
            }else if( captured && secondBitmap ==null && firstBitmap!=null){
                secondBitmap = bitmap;
                List<String> list = new ArrayList<>();
                // Index 0 is the frame before saving and index 1 the frame after; a failed save
                // leaves an empty string in its slot.
                list.add(saveBitmap(firstBitmap));
                list.add(saveBitmap(secondBitmap));
                presenter.getDataManager().put("real_person_images",list);
                // finish runs before the result route opens; createRealPersonAuth reads
                // livingPhotoUrl, already set by onPhotoSaved since captured is true here.
                finish();
                presenter.getRouter().getRouter().openRealPersonAuthResult(createRealPersonAuth());
            }
        }

        @Override
        public void onError(Exception e) {

        }
    };


    public LivingCameraWidget(Context context) {
        super(context);
    }

    public PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onPermissionsGranted(int requestCode) {
            // The camera is initialised only here, so without a grant nothing starts and
            // cameraStarted stays false.
            cameraView.initCamera(getActivity());
            cameraStarted = true;
            MLog.e("cody", "cameraview onPermissionsGranted");

        }

        @Override
        public void onPermissionsDenied(int requestCode, List<PermissionItem> permissions) {

        }

        @Override
        public void onForceDenied(int requestCode) {
            // A forced denial closes the screen; plain denials are ignored and leave the camera
            // unstarted.
            finish();
        }
    };

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.tv_take_camera) {
                // Any exception from starting the capture is logged and swallowed, leaving the
                // screen open for another tap.
                try {
                    requestCapture();

                } catch (Exception e) {
                    MLog.e("snn", " take_camera Exception " + e.toString());
                }

            } else if (v.getId() == R.id.tv_cancel) {
                finish();
            }
        }
    };


    public final RealPersonAuth createRealPersonAuth() {
        RealPersonAuth realPersonAuth = new RealPersonAuth();
        // Combines the current user's avatar URL with the local photo path; the path is empty if
        // no photo was saved.
        realPersonAuth.setAvatar_url(presenter.getCurrentUser().getAvatar_url());
        realPersonAuth.setReal_person_url(livingPhotoUrl);
        MLog.i("realpersonauth","真人认证拍照 livingPhotoUrl.isEmpty() "+TextUtils.isEmpty(livingPhotoUrl));
        return  realPersonAuth;
    }


    public final void requestCapture() {
        // Once a photo is saved further taps do nothing; takePending is set before takePhoto so
        // the next bitmap callback can be kept as the first frame.
        if (captured) return;
        takePending = true;
        cameraView.takePhoto();
    }


    /**
     * Rotates, mirrors and writes a frame as a JPEG at quality 100 into the image cache directory,
     * returning its absolute path, or an empty string for a null bitmap or an IOException. The
     * 270-degree turn swaps width and height, so a 640x480 frame is saved as 480x640.
     */
    public static String saveBitmap(Bitmap bitmaps){
        if(bitmaps == null){
            return "";
        }
        String dir = FileUtil.getImageCachePath();

        // rotate the camera frame upright
        Matrix matrix = new Matrix();
        matrix.setRotate(270);
        Bitmap rotateBitmap = Bitmap.createBitmap(bitmaps,0,0,bitmaps.getWidth(),bitmaps.getHeight(),matrix,true);


        // mirror horizontally
        Matrix flipMatrix = new Matrix();
        flipMatrix.setScale(-1,1);
        Bitmap flipBitmap = Bitmap.createBitmap(rotateBitmap,0,0,rotateBitmap.getWidth(),rotateBitmap.getHeight(),flipMatrix,true);

        File file;

        try {
            file = new File(dir+"/"+System.currentTimeMillis()+".jpg");
            if(!file.exists())
                file.createNewFile();
            // The stream is closed in finally even if compress or flush fails; the IOException
            // then makes the method return an empty string.
            FileOutputStream out = new FileOutputStream(file);
            try {
                flipBitmap .compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (IOException e) {
            MLog.e("tag","saveBitmap: "+e.getMessage());
            return  "";
        }
        MLog.i("tag","saveBitmap success: "+file.getAbsolutePath());

        return  file.getAbsolutePath();
    }


    @Override
    public BasePresenter getPresenter() {
        // Creates the ItemWrapper once; later calls return the same instance.
        if (presenter == null) {
            presenter = new ItemWrapper(this);
        }
       return presenter;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_living_camera);
        StatusBarHelper.fullScreen(mActivity);

        cameraView = findViewById(R.id.cameraview);
        cameraView.setCallback(cameraCallback);

        cameraView.setMirrorFront(true);

        // Camera start is deferred to permissionCallback; nothing calls initCamera here.
        PermissionHelper.getInstance3().requestCamera(permissionCallback,true);
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.tv_take_camera, clickListener);
        setViewOnClick(R.id.tv_cancel,clickListener);
    }

    @Override
    public void onDestroy() {
        if (cameraView != null) {
            cameraView.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The camera is released on every pause and reinitialised on resume if it had been started.
        if (cameraView != null) {
            cameraView.release();
            // Remembers whether there is a started camera to restore; before permission is granted
            // this stays false, leaving startup to permissionCallback.
            releasedOnPause = cameraStarted;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cameraView != null && releasedOnPause) {
            // Cleared first so a second resume without a pause does not initialise the camera
            // again.
            releasedOnPause = false;
            cameraView.initCamera(getActivity());
        }
    }

    public LivingCameraWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivingCameraWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
