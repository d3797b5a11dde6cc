// Stands in for com.lihang.ShadowLayout (ShadowLayout library), which no registry here serves: a
// FrameLayout drawn with a soft shadow and rounded corners behind its children.
package com.lihang;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float cornerRadius;
    private float shadowLimit;
    private int shadowColor = 0x2a000000;
    private int layoutBackground = Color.WHITE;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        cornerRadius = dp(5);
        shadowLimit = dp(5);
        shadowPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStyle(Paint.Style.FILL);
        updatePaints();
        int pad = (int) shadowLimit;
        setPadding(pad, pad, pad, pad);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void updatePaints() {
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setShadowLayer(shadowLimit, 0, 0, shadowColor);
        backgroundPaint.setColor(layoutBackground);
    }

    public void setCornerRadius(int radius) {
        this.cornerRadius = radius;
        invalidate();
    }

    public void setShadowLimit(int limit) {
        this.shadowLimit = limit;
        updatePaints();
        int pad = (int) shadowLimit;
        setPadding(pad, pad, pad, pad);
        invalidate();
    }

    public void setShadowColor(int color) {
        this.shadowColor = color;
        updatePaints();
        invalidate();
    }

    public void setLayoutBackground(int color) {
        this.layoutBackground = color;
        updatePaints();
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        rect.set(shadowLimit, shadowLimit, getWidth() - shadowLimit, getHeight() - shadowLimit);
        if (rect.width() > 0 && rect.height() > 0) {
            shadowPaint.setColor(layoutBackground);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, shadowPaint);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint);
        }
        super.dispatchDraw(canvas);
    }
}
