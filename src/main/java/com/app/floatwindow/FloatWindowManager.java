package com.app.floatwindow;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Float windows over the app (the small call window, ...), kept by tag: showing a window with a
 * tag replaces the one that had it.
 */
public class FloatWindowManager {
    private static final String DEFAULT_TAG = "default_float_window_tag";
    private static final Map<String, FloatWindowView> windows = new HashMap<>();

    public static Builder with(Context context) {
        return new Builder(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static synchronized FloatWindowView getFloatWindow(String tag) {
        return windows.get(tag == null ? DEFAULT_TAG : tag);
    }

    public static synchronized void removeFloatWindow(String tag) {
        FloatWindowView window = windows.remove(tag == null ? DEFAULT_TAG : tag);
        if (window != null) {
            window.dismiss();
        }
    }

    static synchronized void put(FloatWindowView window) {
        removeFloatWindow(window.getTag());
        windows.put(window.getTag(), window);
    }

    public static class Builder {
        final Context context;
        View view;
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int x;
        int y;
        int moveType = FloatWindowView.MOVE_SLIDE;
        int leftMargin;
        int rightMargin;
        long enterDuration;
        TimeInterpolator enterInterpolator;
        boolean desktopShow;
        String tag = DEFAULT_TAG;
        SurfaceView videoSurface;
        float leftPercent = -1f;
        float topPercent = -1f;
        float rightPercent = -1f;
        float bottomPercent = -1f;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }

        /**
         * How the window moves (1 fixed, 2 free, 3 slides to a side edge) and the gaps it keeps to
         * the left and right edges.
         */
        public Builder setMargin(int moveType, int leftMargin, int rightMargin) {
            this.moveType = moveType;
            this.leftMargin = leftMargin;
            this.rightMargin = rightMargin;
            return this;
        }

        public Builder setEnterAnimation(long duration, TimeInterpolator interpolator) {
            this.enterDuration = duration;
            this.enterInterpolator = interpolator;
            return this;
        }

        public Builder setDesktopShow(boolean desktopShow) {
            this.desktopShow = desktopShow;
            return this;
        }

        /**
         * The video surface the window shows; it is kept above the window's other views.
         */
        public Builder setVideoSurface(SurfaceView videoSurface) {
            this.videoSurface = videoSurface;
            return this;
        }

        /**
         * Edges of the window as fractions of the screen for the given orientation (0 portrait,
         * 1 landscape; only the current one is used). Left and right are measured from the left
         * edge, top from the top; a bottom fraction smaller than the top one is measured from the
         * bottom edge.
         */
        public Builder setLeftPercent(int orientation, float percent) {
            if (isCurrentOrientation(orientation)) {
                leftPercent = percent;
            }
            return this;
        }

        public Builder setTopPercent(int orientation, float percent) {
            if (isCurrentOrientation(orientation)) {
                topPercent = percent;
            }
            return this;
        }

        public Builder setRightPercent(int orientation, float percent) {
            if (isCurrentOrientation(orientation)) {
                rightPercent = percent;
            }
            return this;
        }

        public Builder setBottomPercent(int orientation, float percent) {
            if (isCurrentOrientation(orientation)) {
                bottomPercent = percent;
            }
            return this;
        }

        private boolean isCurrentOrientation(int orientation) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            boolean landscape = metrics.widthPixels > metrics.heightPixels;
            return (orientation == 1) == landscape;
        }

        /**
         * Turns the edge fractions into position and size.
         */
        private void applyPercents() {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            if (leftPercent >= 0f) {
                x = Math.round(screenWidth * leftPercent);
            }
            if (topPercent >= 0f) {
                y = Math.round(screenHeight * topPercent);
            }
            if (rightPercent >= 0f) {
                int right = rightPercent > leftPercent
                        ? Math.round(screenWidth * rightPercent)
                        : screenWidth - Math.round(screenWidth * rightPercent);
                if (right > x) {
                    width = right - x;
                }
            }
            if (bottomPercent >= 0f) {
                int bottom = bottomPercent > topPercent
                        ? Math.round(screenHeight * bottomPercent)
                        : screenHeight - Math.round(screenHeight * bottomPercent);
                if (bottom > y) {
                    height = bottom - y;
                }
            }
        }

        public Builder setTag(String tag) {
            this.tag = tag == null ? DEFAULT_TAG : tag;
            return this;
        }

        /**
         * Builds the window, keeps it under its tag and shows it; the window is returned even
         * when the overlay permission is missing and nothing could be shown.
         */
        public FloatWindowView show() {
            if (view == null) {
                throw new IllegalArgumentException("float window needs a view");
            }
            applyPercents();
            if (videoSurface != null) {
                videoSurface.setZOrderMediaOverlay(true);
            }
            FloatWindowView window = new FloatWindowView(this);
            put(window);
            window.show();
            return window;
        }
    }
}
