/*
 * A LinearLayoutManager for full-size pages. Items default to filling the RecyclerView, the
 * default orientation is horizontal, and item prefetch is off. Smooth scrolling to a position uses
 * a LinearSmoothScroller whose speed comes from scrollSpeed.
 */
package com.sh.commonviews.recyclerview;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class LoopPageLayoutManager extends LinearLayoutManager
{
    /**
     * Milliseconds per inch of smooth scrolling; 25 matches LinearSmoothScroller's own default.
     */
    public float scrollSpeed = 25f;

    public LoopPageLayoutManager(Context context)
    {
        this(context, HORIZONTAL, false);

        setItemPrefetchEnabled(false);
    }

    public LoopPageLayoutManager(Context context, int orientation, boolean reverseLayout)
    {
        super(context, orientation, reverseLayout);

        setItemPrefetchEnabled(false);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams()
    {
        // Children without their own params fill the RecyclerView both ways, so one item takes up
        // a whole page.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position)
    {

        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext())
        {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics)
            {
                // Turns milliseconds per inch into milliseconds per pixel. For example, 25 at 420
                // dpi is about 0.06 ms per pixel, so a 1080 px page takes about 64 ms.
                return scrollSpeed / displayMetrics.densityDpi;
            }
        };

        // The scroller runs until the target view is laid out and then settles it into view.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
