// Stands in for com.warkiz.widget.SeekParams (IndicatorSeekBar library), which no registry here
// serves: where the bar stands while it is moved.
package com.warkiz.widget;

public class SeekParams {
    public IndicatorSeekBar seekBar;
    public int progress;
    public float progressFloat;
    public boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    SeekParams(IndicatorSeekBar seekBar, boolean fromUser) {
        this.seekBar = seekBar;
        this.progressFloat = seekBar.getProgressFloat();
        this.progress = Math.round(progressFloat);
        this.fromUser = fromUser;
    }
}
