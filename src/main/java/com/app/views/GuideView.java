/*
 * Deprecated RelativeLayout subclass adding no behavior: init is empty and runs only from the
 * three-argument constructor.
 */
package com.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

@Deprecated
public class GuideView extends RelativeLayout {
    public final void init() {
    }

    public GuideView(Context context) {
        super(context);
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
