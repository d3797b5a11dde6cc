package style;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A rounded card of one colour with a soft shadow on the sides the config names; the card is
 * inset by the shadow radius on those sides so the shadow stays inside the bounds.
 */
public class StyleDrawable extends Drawable {
    private final StyleConfig config;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF card = new RectF();
    private final float dx;
    private final float dy;

    /**
     * @param backgroundColor colour of the card
     * @param dx extra horizontal shadow offset
     * @param dy extra vertical shadow offset, added to the config's offset
     */
    public StyleDrawable(StyleConfig config, int backgroundColor, float dx, float dy) {
        this.config = config == null ? new StyleConfig() : config;
        this.dx = dx;
        this.dy = dy;
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        if (this.config.getShadowRadius() > 0) {
            paint.setShadowLayer(this.config.getShadowRadius(), dx, dy + this.config.getShadowOffset(),
                    this.config.getShadowColor());
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        int r = config.getShadowRadius();
        card.set(bounds.left + (config.hasSide(StyleConfig.SIDE_LEFT) ? r : 0),
                bounds.top + (config.hasSide(StyleConfig.SIDE_TOP) ? r : 0),
                bounds.right - (config.hasSide(StyleConfig.SIDE_RIGHT) ? r : 0),
                bounds.bottom - (config.hasSide(StyleConfig.SIDE_BOTTOM) ? r : 0));
    }

    @Override
    public void draw(Canvas canvas) {
        float corner = config.getCornerRadius();
        canvas.drawRoundRect(card, corner, corner, paint);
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
