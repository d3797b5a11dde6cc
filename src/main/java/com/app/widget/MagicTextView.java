package com.app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view for gift counters: the text can carry an outline drawn under the fill, so the number
 * stays readable over animations.
 */
public class MagicTextView extends AppCompatTextView {
    private float strokeWidth;
    private int strokeColor;
    private boolean drawingStroke;

    public MagicTextView(Context context) {
        super(context);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Outline of the given width in pixels; 0 turns it off.
     */
    public void setStroke(float width, int color) {
        this.strokeWidth = width;
        this.strokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth <= 0) {
            super.onDraw(canvas);
            return;
        }
        // First pass draws the outline in the stroke colour, second pass the normal fill.
        ColorStateList fill = getTextColors();
        Paint paint = getPaint();
        drawingStroke = true;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        setTextColor(strokeColor);
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        setTextColor(fill);
        drawingStroke = false;
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        // setTextColor inside onDraw asks for a redraw; that one is not needed.
        if (!drawingStroke) {
            super.invalidate();
        }
    }
}
