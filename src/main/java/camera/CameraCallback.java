package camera;

import android.graphics.Bitmap;

/**
 * Told what a camera view produces.
 */
public interface CameraCallback {

    /**
     * A photo asked for with takePhoto was written to path (a JPEG file).
     */
    void onPhotoSaved(String path);

    /**
     * A preview frame, as a bitmap.
     */
    void onBitmapReady(Bitmap bitmap);

    void onError(Exception e);
}
