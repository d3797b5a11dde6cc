package com.app.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.app.activity.BaseActivity;

/**
 * An activity shown like a dialog: it sets its own layout (layoutId) and then sizes its window
 * (setupWindow) before the base builds the content. Subclasses choose gravity and full width
 * before calling super.setupWindow().
 */
public class BaseActivityDialog extends BaseActivity {
    private int gravity = Gravity.CENTER;
    private boolean fullWidth = false;
    private boolean fullHeight = false;

    /**
     * The layout of the dialog; 0 leaves the content to the subclass.
     */
    public int layoutId() {
        return 0;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
    }

    /**
     * A tap outside the window closes the activity, like a dialog.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        setFinishOnTouchOutside(cancel);
    }

    public void setFullHeight(boolean fullHeight) {
        this.fullHeight = fullHeight;
    }

    /**
     * Places the window: the chosen gravity, full width or wrapping, no title.
     */
    public void setupWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(gravity);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = fullWidth ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = fullHeight ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        int layout = layoutId();
        if (layout != 0) {
            setContentView(layout);
        }
        setupWindow();
        super.onCreateContent(savedInstanceState);
    }
}
