// Stands in for com.warkiz.widget.IndicatorSeekBar (IndicatorSeekBar library), which no registry
// here serves: a seek bar with a 0..100 float progress that reports drags to an
// OnSeekChangeListener, with the listener method names the app's build uses.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class IndicatorSeekBar extends SeekBar {
    /**
     * The bar keeps SCALE steps per unit so that float progress survives the int SeekBar.
     */
    private static final int SCALE = 100;
    private float min = 0;
    private float max = 100;
    private OnSeekChangeListener listener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setMax((int) ((max - min) * SCALE));
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onSeeking(new SeekParams(IndicatorSeekBar.this, fromUser));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStartSeek(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStopSeek(IndicatorSeekBar.this);
                }
            }
        });
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the thumb; values outside min..max are clamped.
     */
    public synchronized void setProgress(float progress) {
        float p = Math.max(min, Math.min(max, progress));
        super.setProgress(Math.round((p - min) * SCALE));
    }

    public float getProgressFloat() {
        return min + super.getProgress() / (float) SCALE;
    }

    public int getProgressValue() {
        return Math.round(getProgressFloat());
    }

    public synchronized void setMax(float max) {
        float current = getProgressFloat();
        this.max = Math.max(max, min);
        super.setMax((int) ((this.max - min) * SCALE));
        setProgress(current);
    }

    public synchronized void setMin(float min) {
        float current = getProgressFloat();
        this.min = Math.min(min, max);
        super.setMax((int) ((max - this.min) * SCALE));
        setProgress(current);
    }

    public float getMaxValue() {
        return max;
    }

    public float getMinValue() {
        return min;
    }
}
