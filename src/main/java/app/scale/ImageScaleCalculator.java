/*
 * Works out where and how large an image is drawn inside a view under each ImageView.ScaleType, as
 * a scale per axis and a left and top offset in view pixels. compute stores its result in fields
 * that the getters then read, so one instance holds the outcome of its latest successful call.
 * reset runs first on each such call, so no earlier result leaks in. A zero view or image
 * dimension returns at once and leaves the previous result in place.
 */
package app.scale;

import android.widget.ImageView;

public final class ImageScaleCalculator {
    /**
     * True when the scale was chosen by fitting the image's width to the view.
     */
    public boolean widthScaled;
    public float scaleY = 1.0f;
    public float scaleX = 1.0f;
    /**
     * Offsets give where the scaled image's top left corner sits. Negative values mean the image
     * extends past the view's left or top edge.
     */
    public float offsetY;
    public float offsetX;

    public final void reset() {
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.widthScaled = false;
    }

    public final void compute(float viewWidth, float viewHeight, float imageWidth, float imageHeight, ImageView.ScaleType scaleType) {
        // Any zero size is skipped rather than divided by, and the old values are not cleared.
        if (viewWidth != 0.0f) {
            if (viewHeight != 0.0f) {
                if (imageWidth != 0.0f) {
                    if (imageHeight != 0.0f) {
                        reset();
                        float centeredOffsetX = (viewWidth - imageWidth) / 2.0f;
                        float centeredOffsetY = (viewHeight - imageHeight) / 2.0f;
                        // Worked case used below: a 300x200 view and a 600x200 image give
                        // imageAspect 3, viewAspect 1.5, scaleToHeight 1 and scaleToWidth 0.5.
                        float imageAspect = imageWidth / imageHeight;
                        float viewAspect = viewWidth / viewHeight;
                        float scaleToHeight = viewHeight / imageHeight;
                        float scaleToWidth = viewWidth / imageWidth;
                        switch (scaleType) {
                                // No scaling is applied; the image is only centered, so in the
                                // worked case offsetX is (300 - 600) / 2 = -150.
                                case CENTER:
                                    this.offsetX = centeredOffsetX;
                                    this.offsetY = centeredOffsetY;
                                    return;
                            case CENTER_CROP:
                                // A wider image is scaled to fill the height and overflows
                                // sideways, giving scale 1 and offsetX -150 in the worked case. A
                                // taller image fills the width instead.
                                if (imageAspect > viewAspect) {
                                    this.widthScaled = false;
                                    this.scaleX = scaleToHeight;
                                    this.scaleY = scaleToHeight;
                                    this.offsetX = (viewWidth - imageWidth * scaleToHeight) / 2.0f;
                                    return;
                                }
                                this.widthScaled = true;
                                this.scaleX = scaleToWidth;
                                this.scaleY = scaleToWidth;
                                this.offsetY = (viewHeight - imageHeight * scaleToWidth) / 2.0f;
                                return;
                            case CENTER_INSIDE:
                                // An image smaller than the view on both sides is only centered.
                                // The strict comparisons send any image that matches or exceeds a
                                // side to the fit branches below, which act as FIT_CENTER.
                                if (imageWidth < viewWidth && imageHeight < viewHeight) {
                                    this.offsetX = centeredOffsetX;
                                    this.offsetY = centeredOffsetY;
                                    return;
                                } else if (imageAspect > viewAspect) {
                                    this.widthScaled = true;
                                    this.scaleX = scaleToWidth;
                                    this.scaleY = scaleToWidth;
                                    this.offsetY = (viewHeight - imageHeight * scaleToWidth) / 2.0f;
                                    return;
                                } else {
                                    this.widthScaled = false;
                                    this.scaleX = scaleToHeight;
                                    this.scaleY = scaleToHeight;
                                    this.offsetX = (viewWidth - imageWidth * scaleToHeight) / 2.0f;
                                    return;
                                }
                            case FIT_CENTER:
                                // A wider image fits the width and is centered vertically, giving
                                // scale 0.5 and offsetY (200 - 100) / 2 = 50 in the worked case.
                                if (imageAspect > viewAspect) {
                                    this.widthScaled = true;
                                    this.scaleX = scaleToWidth;
                                    this.scaleY = scaleToWidth;
                                    this.offsetY = (viewHeight - imageHeight * scaleToWidth) / 2.0f;
                                    return;
                                }
                                this.widthScaled = false;
                                this.scaleX = scaleToHeight;
                                this.scaleY = scaleToHeight;
                                this.offsetX = (viewWidth - imageWidth * scaleToHeight) / 2.0f;
                                return;
                            case FIT_START:
                                // The scales are the same as FIT_CENTER, but the offsets keep
                                // their reset value of zero, which pins the image to the top left.
                                if (imageAspect > viewAspect) {
                                    this.widthScaled = true;
                                    this.scaleX = scaleToWidth;
                                    this.scaleY = scaleToWidth;
                                    return;
                                }
                                this.widthScaled = false;
                                this.scaleX = scaleToHeight;
                                this.scaleY = scaleToHeight;
                                return;
                            case FIT_END:
                                // All the spare space goes before the image, so offsetY is 200 -
                                // 100 = 100 in the worked case.
                                if (imageAspect > viewAspect) {
                                    this.widthScaled = true;
                                    this.scaleX = scaleToWidth;
                                    this.scaleY = scaleToWidth;
                                    this.offsetY = viewHeight - (imageHeight * scaleToWidth);
                                    return;
                                }
                                this.widthScaled = false;
                                this.scaleX = scaleToHeight;
                                this.scaleY = scaleToHeight;
                                this.offsetX = viewWidth - (imageWidth * scaleToHeight);
                                return;
                            case FIT_XY:
                                Math.max(scaleToWidth, scaleToHeight);
                                // Each axis stretches on its own, so the aspect ratio is not kept.
                                // widthScaled is false in the worked case, since 0.5 is below 1.
                                this.widthScaled = scaleToWidth > scaleToHeight;
                                this.scaleX = scaleToWidth;
                                this.scaleY = scaleToHeight;
                                return;
                            default:
                                // Any other type, such as MATRIX, gets a uniform width fit with
                                // zero offsets.
                                this.widthScaled = true;
                                this.scaleX = scaleToWidth;
                                this.scaleY = scaleToWidth;
                                return;
                            }
                        }
                    }
                }
        }
    }

    public final float getOffsetX() {
            return this.offsetX;
        }

    public final float getOffsetY() {
        return this.offsetY;
    }

    public final float getScaleX() {
            return this.scaleX;
        }

    public final float getScaleY() {
        return this.scaleY;
    }

    public final boolean isWidthScaled() {
        return this.widthScaled;
    }
}
