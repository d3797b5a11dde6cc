package com.app.floatwindow;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * One window floating over the screens, built by FloatWindowManager.Builder. It can be dragged;
 * with move type 3 it slides to the nearer side edge when let go, kept the margins away.
 */
public class FloatWindowView {
    public static final int MOVE_INACTIVE = 1;
    public static final int MOVE_ACTIVE = 2;
    public static final int MOVE_SLIDE = 3;

    private final Context context;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private final View view;
    private final String tag;
    private final int moveType;
    private final int leftMargin;
    private final int rightMargin;
    private final long enterDuration;
    private final TimeInterpolator enterInterpolator;
    private final boolean desktopShow;
    private boolean showing;

    FloatWindowView(FloatWindowManager.Builder builder) {
        this.context = builder.context;
        this.view = builder.view;
        this.tag = builder.tag;
        this.moveType = builder.moveType;
        this.leftMargin = builder.leftMargin;
        this.rightMargin = builder.rightMargin;
        this.enterDuration = builder.enterDuration;
        this.enterInterpolator = builder.enterInterpolator;
        this.desktopShow = builder.desktopShow;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = builder.width;
        params.height = builder.height;
        params.x = builder.x;
        params.y = builder.y;
        if (moveType != MOVE_INACTIVE) {
            view.setOnTouchListener(new DragListener());
        }
    }

    public View getView() {
        return view;
    }

    public String getTag() {
        return tag;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Whether the window stays when the app goes to the background.
     */
    public boolean isDesktopShow() {
        return desktopShow;
    }

    /**
     * Adds the window; without the overlay permission nothing is shown and false is returned.
     */
    public boolean show() {
        if (showing) {
            return true;
        }
        if (windowManager == null || !FloatWindowPermissionUtil.hasPermission(context)) {
            return false;
        }
        try {
            windowManager.addView(view, params);
        } catch (RuntimeException e) {
            return false;
        }
        showing = true;
        if (enterDuration > 0) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            animator.setDuration(enterDuration);
            if (enterInterpolator != null) {
                animator.setInterpolator(enterInterpolator);
            }
            animator.start();
        }
        return true;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        try {
            windowManager.removeView(view);
        } catch (RuntimeException ignored) {
            // already gone with its window token
        }
    }

    public void updatePosition(int x, int y) {
        params.x = x;
        params.y = y;
        if (showing) {
            windowManager.updateViewLayout(view, params);
        }
    }

    /**
     * Moves the window with the finger; a touch that does not move is left to the click listener.
     */
    private class DragListener implements View.OnTouchListener {
        private float downRawX;
        private float downRawY;
        private int startX;
        private int startY;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int slop = ViewConfiguration.get(context).getScaledTouchSlop();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    startX = params.x;
                    startY = params.y;
                    dragging = false;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downRawX;
                    float dy = event.getRawY() - downRawY;
                    if (!dragging && Math.abs(dx) < slop && Math.abs(dy) < slop) {
                        return false;
                    }
                    dragging = true;
                    updatePosition(startX + (int) dx, startY + (int) dy);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!dragging) {
                        return false;
                    }
                    dragging = false;
                    if (moveType == MOVE_SLIDE) {
                        slideToEdge();
                    }
                    return true;
                default:
                    return dragging;
            }
        }

        private void slideToEdge() {
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            int width = view.getWidth() > 0 ? view.getWidth() : Math.max(params.width, 0);
            int center = params.x + width / 2;
            int x = center < screenWidth / 2 ? leftMargin : screenWidth - width - rightMargin;
            updatePosition(x, params.y);
        }
    }
}
