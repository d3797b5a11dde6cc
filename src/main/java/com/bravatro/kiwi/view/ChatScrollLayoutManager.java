/*
 * A LinearLayoutManager for a chat list that can switch off vertical scrolling through a public
 * flag and reports each finished layout pass to an optional listener. It absorbs exceptions from
 * layout and horizontal scrolling, and it smooth-scrolls at a fixed speed tied to screen density.
 */
package com.bravatro.kiwi.view;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.app.util.MLog;

public class ChatScrollLayoutManager extends LinearLayoutManager {

    public interface LayoutCompletedListener {
        void onLayoutCompleted(RecyclerView.State state);
    }

    /**
     * While this is false, canScrollVertically reports false, so the RecyclerView does not scroll
     * vertically from user drags or flings.
     */
    public boolean verticalScrollEnabled = true;
    public LayoutCompletedListener layoutListener;

    public ChatScrollLayoutManager(Context context) {
        super(context);
    }

    public void setLayoutListener(LayoutCompletedListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public boolean canScrollVertically() {
        return verticalScrollEnabled && super.canScrollVertically();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Any exception from the base layout pass is caught and dropped, so this call returns
        // normally.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {

        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        // The listener runs after the base class has done its own work, so the state it receives
        // reflects the completed pass.
        super.onLayoutCompleted(state);
        if (layoutListener != null) {
            layoutListener.onLayoutCompleted(state);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            return super.scrollHorizontallyBy(dx, recycler, state);
        } catch (IndexOutOfBoundsException e) {
            MLog.e("ansen", "scrollHorizontallyBy, IndexOutOfBoundsException");
            e.printStackTrace();
        }
        // Returning 0 reports that no distance was scrolled when the base call threw.
        return 0;
    }

     @Override
     public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
         // Negative positions are ignored and no scroller is started.
         if(position < 0){
             return;
         }
         RecyclerView.SmoothScroller linearSmoothScroller =
                 new LinearSmoothScroller(recyclerView.getContext()) {
                     @Override
                     public float calculateSpeedPerPixel
                             (DisplayMetrics displayMetrics) {
                         // Gives milliseconds per pixel: at densityDpi 480 this is 200/480, about
                         // 0.42 ms, so a 1200 px scroll takes about 500 ms, and denser screens get
                         // a smaller per-pixel time.
                         return 200f/displayMetrics.densityDpi;
                     }
                 };
         linearSmoothScroller.setTargetPosition(position);
         startSmoothScroll(linearSmoothScroller);
     }
}
