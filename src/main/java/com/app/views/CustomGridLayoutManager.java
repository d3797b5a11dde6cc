/*
 * Grid layout manager whose smooth scrolls use a scroller with a fixed time per pixel and stop
 * with the target item centered. The scroller reads speedFactor once when it is built; the factor
 * is divided by ten first if the list shows items past position 40, and it is reset to its default
 * right after the scroll starts. Exceptions thrown by the base layout pass are caught and not
 * rethrown.
 */
package com.app.views;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CustomGridLayoutManager extends GridLayoutManager {
    /**
     * Milliseconds per pixel given to each new scroller; 0.001 is restored after every
     * smoothScrollToPosition.
     */
    public float speedFactor = 0.001f;

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public CustomGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Used by the inner scroller's field initializer to read the enclosing manager's current
     * factor.
     */
    public static float getSpeedFactor(CustomGridLayoutManager manager) {
        return manager.speedFactor;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        reduceSpeedFactor();
        GridSpeedScroller scroller = new GridSpeedScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
        // The scroller keeps the speedFactor it was created with, so this reset only affects
        // later scrolls.
        speedFactor = 0.001f;
    }

    /**
     * 减速因子
     */
    public void reduceSpeedFactor() {
        int lastPosition = findLastVisibleItemPosition();
        // findLastVisibleItemPosition returns -1 when nothing is laid out, so the default is kept.
        // Dividing shortens the time per pixel: 0.001 becomes 0.0001, so a 10000 px scroll takes 1
        // ms instead of 10.
        if (lastPosition > 40) {
            speedFactor = speedFactor / 10.0f;
        }
    }

    public class GridSpeedScroller extends LinearSmoothScroller {

        /**
         * Captured once at construction, so later changes to speedFactor never alter a scroll
         * already running.
         */
        private final float speed = getSpeedFactor(CustomGridLayoutManager.this);

        public GridSpeedScroller(Context context) {
            super(context);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            return speed;
        }

        @Override
        public int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return CustomGridLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns the shift that puts the view's center on the box's center, and the snap
            // preference argument is not used. Example: box 0..1000 (center 500) and view
            // 1200..1300 (center 1250) give -750.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
    }
}
