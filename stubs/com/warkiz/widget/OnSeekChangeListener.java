// Stands in for com.warkiz.widget.OnSeekChangeListener (IndicatorSeekBar library), which no
// registry here serves, with the method names the app's build calls.
package com.warkiz.widget;

public interface OnSeekChangeListener {

    void onSeeking(SeekParams seekParams);

    void onStartSeek(IndicatorSeekBar seekBar);

    void onStopSeek(IndicatorSeekBar seekBar);
}
