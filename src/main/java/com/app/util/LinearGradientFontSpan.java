package com.app.util;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

/**
 * Draws its text with a left-to-right color gradient, optionally in fake bold.
 */
public class LinearGradientFontSpan extends ReplacementSpan {
    public final int startColor;
    public final int endColor;
    public final boolean bold;

    public LinearGradientFontSpan(int startColor, int endColor, boolean bold) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.bold = bold;
    }

    public LinearGradientFontSpan(int startColor, int endColor) {
        this(startColor, endColor, false);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            fm.ascent = metrics.ascent;
            fm.descent = metrics.descent;
            fm.top = metrics.top;
            fm.bottom = metrics.bottom;
            fm.leading = metrics.leading;
        }
        return (int) Math.ceil(paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float width = paint.measureText(text, start, end);
        Shader oldShader = paint.getShader();
        boolean oldBold = paint.isFakeBoldText();
        paint.setShader(new LinearGradient(x, 0, x + width, 0, startColor, endColor, Shader.TileMode.CLAMP));
        paint.setFakeBoldText(bold || oldBold);
        canvas.drawText(text, start, end, x, y, paint);
        paint.setShader(oldShader);
        paint.setFakeBoldText(oldBold);
    }
}
