package com.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.detect.DetectManager;

/**
 * Base of the chat input bars: null-safe helpers to bind click listeners and to keep the input
 * views out of accessibility automation.
 */
public class CoreChatInput extends FrameLayout {

    public CoreChatInput(Context context) {
        super(context);
    }

    public CoreChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoreChatInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setClickListener(View view, View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(listener);
        if (listener != null) {
            DetectManager.getShared().hideFromAccessibility(view);
        }
    }

    public void setClickListenerById(int viewId, View.OnClickListener listener) {
        setClickListener(findViewById(viewId), listener);
    }

    public void setAccessibilityDelegate(View view) {
        DetectManager.getShared().hideFromAccessibility(view);
    }
}
