package com.lorretec.cameraview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import camera.CameraCallback;

/**
 * A camera preview (front camera when there is one) that hands its frames and the photos it
 * takes to a CameraCallback. A frame is passed on about every half second.
 */
@SuppressWarnings("deprecation")
public class CameraxView extends FrameLayout implements TextureView.SurfaceTextureListener {
    private static final long FRAME_INTERVAL_MS = 500;

    public final TextureView textureView;
    public Camera camera;
    public CameraCallback callback;
    public boolean mirrorFront = false;
    public boolean frontFacing = false;
    private long lastFrameTime = 0;
    private byte[] latestFrame;
    private boolean wantOpen = false;

    public CameraxView(Context context) {
        this(context, null);
    }

    public CameraxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCallback(CameraCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows the front camera's picture mirrored, as a mirror would.
     */
    public void setMirrorFront(boolean mirrorFront) {
        this.mirrorFront = mirrorFront;
        applyMirror();
    }

    /**
     * Opens the camera and starts the preview once the view's surface is ready.
     */
    public void initCamera(Activity activity) {
        wantOpen = true;
        if (textureView.isAvailable()) {
            openCamera(textureView.getSurfaceTexture());
        }
    }

    private void openCamera(SurfaceTexture texture) {
        if (camera != null) {
            return;
        }
        try {
            int id = 0;
            frontFacing = false;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    id = i;
                    frontFacing = true;
                    break;
                }
            }
            camera = Camera.open(id);
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewTexture(texture);
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    latestFrame = data;
                    deliverFrame(data, cam);
                }
            });
            camera.startPreview();
            applyMirror();
        } catch (Exception e) {
            release();
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    private void applyMirror() {
        textureView.setScaleX(mirrorFront && frontFacing ? -1f : 1f);
    }

    private void deliverFrame(byte[] data, Camera cam) {
        long now = System.currentTimeMillis();
        if (callback == null || data == null || now - lastFrameTime < FRAME_INTERVAL_MS) {
            return;
        }
        lastFrameTime = now;
        try {
            Camera.Size size = cam.getParameters().getPreviewSize();
            YuvImage image = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, size.width, size.height), 80, out);
            byte[] jpeg = out.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            if (bitmap != null) {
                callback.onBitmapReady(bitmap);
            }
        } catch (RuntimeException e) {
            callback.onError(e);
        }
    }

    /**
     * Takes a photo and writes it as a JPEG to the cache folder; the path goes to onPhotoSaved.
     * The latest preview frame is handed on first, as the preview stops while the photo is taken.
     */
    public void takePhoto() {
        if (camera == null) {
            if (callback != null) {
                callback.onError(new IllegalStateException("camera not open"));
            }
            return;
        }
        lastFrameTime = 0;
        deliverFrame(latestFrame, camera);
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(final byte[] data, Camera cam) {
                    // handed on after the call, as CameraX hands a photo back: the frames that come
                    // in meanwhile reach the callback before the photo
                    post(new Runnable() {
                        @Override
                        public void run() {
                            savePhoto(data);
                        }
                    });
                    try {
                        cam.startPreview();
                    } catch (RuntimeException e) {
                        // The camera was released meanwhile.
                    }
                }
            });
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    private void savePhoto(byte[] data) {
        File file = new File(getContext().getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            if (callback != null) {
                callback.onPhotoSaved(file.getAbsolutePath());
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    /**
     * Stops the preview and frees the camera.
     */
    public void release() {
        wantOpen = false;
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (RuntimeException e) {
                // Already stopped.
            }
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (wantOpen) {
            openCamera(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        boolean reopen = wantOpen;
        release();
        wantOpen = reopen;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
