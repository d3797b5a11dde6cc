/*
 * A LinearLayout with the three standard view constructors plus setHideIvCompare, onResume and
 * save. Those three methods have empty bodies, so calling them changes neither the layout nor any
 * state.
 */
package com.faceunity.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BeautyControlView extends LinearLayout {
    public BeautyControlView(Context context) {
        super(context);
    }

    public BeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BeautyControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHideIvCompare(boolean isShow) {
    }

    public void onResume() {
    }

    public void save() {
    }
}
