package com.braletia.chatinput.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Watches the visible part of the window and reports when the soft keyboard comes up or goes
 * down, with its height in pixels.
 */
public class KeyboardLayout extends FrameLayout {
    public KeyboardListener keyboardListener;
    public boolean keyboardVisible = false;
    public int keyboardHeight = 0;

    public KeyboardLayout(Context context) {
        this(context, null);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            getWindowVisibleDisplayFrame(rect);
            View root = getRootView();
            int screenHeight = root != null && root.getHeight() > 0 ? root.getHeight()
                    : getResources().getDisplayMetrics().heightPixels;
            int height = screenHeight - rect.bottom;
            // Below a quarter of the screen the gap is taken for a navigation bar, not a keyboard.
            boolean visible = height > screenHeight / 4;
            if (visible != keyboardVisible || (visible && height != keyboardHeight)) {
                keyboardVisible = visible;
                keyboardHeight = visible ? height : 0;
                if (keyboardListener != null) {
                    keyboardListener.onKeyboardStateChanged(keyboardVisible, keyboardHeight);
                }
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        super.onDetachedFromWindow();
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.keyboardListener = listener;
    }

    public KeyboardListener getKeyboardListener() {
        return keyboardListener;
    }

    public boolean isKeyboardVisible() {
        return keyboardVisible;
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public interface KeyboardListener {
        void onKeyboardStateChanged(boolean isVisible, int keyboardHeight);
    }
}
