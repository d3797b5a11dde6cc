package svga;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Drawable of a decoded SVGA movie, sized to the movie's view box. Sprite frames are not
 * rendered here; it shows the movie's poster: the first replacement image of the dynamic entity,
 * else the movie's first image, scaled into the bounds.
 */
public class SvgaDrawable extends Drawable {
    private final SvgaVideoItem videoItem;
    private final DynamicEntity dynamicEntity;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private int currentFrame;
    private boolean cleared;

    public SvgaDrawable(SvgaVideoItem videoItem) {
        this(videoItem, new DynamicEntity());
    }

    public SvgaDrawable(SvgaVideoItem videoItem, DynamicEntity dynamicEntity) {
        this.videoItem = videoItem;
        this.dynamicEntity = dynamicEntity;
    }

    public SvgaVideoItem getVideoItem() {
        return videoItem;
    }

    public DynamicEntity getDynamicEntity() {
        return dynamicEntity;
    }

    public int getCurrentFrame() {
        return currentFrame;
    }

    public void setCurrentFrame(int frame) {
        int max = videoItem == null ? 0 : Math.max(0, videoItem.getFrames() - 1);
        int value = Math.max(0, Math.min(frame, max));
        if (value != currentFrame) {
            currentFrame = value;
            invalidateSelf();
        }
    }

    public void setCleared(boolean cleared) {
        if (this.cleared != cleared) {
            this.cleared = cleared;
            invalidateSelf();
        }
    }

    private Bitmap posterBitmap() {
        if (dynamicEntity != null) {
            for (Bitmap bitmap : dynamicEntity.getBitmaps().values()) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    return bitmap;
                }
            }
        }
        if (videoItem != null) {
            for (Bitmap bitmap : videoItem.getImages().values()) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    return bitmap;
                }
            }
        }
        return null;
    }

    @Override
    public void draw(Canvas canvas) {
        if (cleared) {
            return;
        }
        Bitmap bitmap = posterBitmap();
        if (bitmap == null) {
            return;
        }
        Rect bounds = getBounds();
        canvas.drawBitmap(bitmap, null, bounds, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return videoItem == null ? -1 : (int) videoItem.getVideoSize().getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return videoItem == null ? -1 : (int) videoItem.getVideoSize().getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
