/*
 * Vertical-list layout manager whose smooth scrolls run through a scroller with a fixed time per
 * pixel and bring the target item to the list's center. Each call to smoothScrollToPosition may
 * divide speedFactor by ten, builds a scroller that copies the factor, starts it, then restores
 * the default so the next scroll starts fresh.
 */
package com.app.views;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CustomLinerLayoutManager extends LinearLayoutManager {
    /**
     * Value returned as milliseconds per pixel by every scroller built from this manager.
     */
    public float speedFactor = 0.001f;

    public CustomLinerLayoutManager(Context context) {
        super(context);
    }

    public CustomLinerLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public static float getSpeedFactor(CustomLinerLayoutManager manager) {
        return manager.speedFactor;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        reduceSpeedFactor();
        LinearSpeedScroller scroller = new LinearSpeedScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
        // Resets right after the scroll starts; the scroller keeps the factor it was created with.
        speedFactor = 0.001f;
    }

    /**
     * 减速因子
     */
    public void reduceSpeedFactor() {
        int lastPosition = findLastVisibleItemPosition();
        // No change when no item is laid out (-1) or the last visible position is 40 or less; at
        // 41 or beyond, 0.001 becomes 0.0001.
        if (lastPosition > 40) {
            speedFactor = speedFactor / 10.0f;
        }
    }

    public class LinearSpeedScroller extends LinearSmoothScroller {
        /**
         * Read from the outer manager at construction, before smoothScrollToPosition resets the
         * field.
         */
        private final float factor = getSpeedFactor(CustomLinerLayoutManager.this);

        public LinearSpeedScroller(Context context) {
            super(context);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            return factor;
        }

        @Override
        public int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return CustomLinerLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Ignores snapPreference and centers the view: for box 0..800 and view 100..200, 400 -
            // 150 = 250.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
    }
}
