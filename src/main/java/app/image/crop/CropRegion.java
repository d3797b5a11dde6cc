/*
 * Groups a crop rectangle with the view rectangle, scale factor and rotation in effect when it was
 * made. There are only getters, but the RectF objects are returned as stored, not copied.
 */
package app.image.crop;

import android.graphics.RectF;

class CropRegion {
    private RectF cropRect;
    private RectF viewRect;

    private float scaleFactor;
    private float rotation;

    public CropRegion(RectF cropRect, RectF viewRect, float scaleFactor, float rotation) {
        this.cropRect = cropRect;
        this.viewRect = viewRect;
        this.scaleFactor = scaleFactor;
        this.rotation = rotation;
    }

    public RectF getViewRect() {
        return viewRect;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public float getRotation() {
        return rotation;
    }

    public RectF getCropRect() {
        return cropRect;
    }
}
