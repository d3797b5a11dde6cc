/*
 * Adds a second constructor to the refresh header that sets the progress spinner's two fixed
 * colors; the one-argument constructor keeps the library defaults.
 */
package com.bravatro.kiwi.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.header.MaterialHeader;

public class MaterialHeaderApp extends MaterialHeader {
    public MaterialHeaderApp(Context context) {
        super(context);
    }

    public MaterialHeaderApp(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgress.setColorSchemeColors(-34514, -1306740);
    }
}
