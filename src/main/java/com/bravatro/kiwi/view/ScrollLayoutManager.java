/*
 * A LinearLayoutManager whose vertical scrolling can be switched off through scrollEnabled. It
 * drops exceptions thrown during child layout and reports each finished layout pass to an optional
 * listener.
 */
package com.bravatro.kiwi.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollLayoutManager extends LinearLayoutManager {

    public boolean scrollEnabled = true;


    public ScrollLayoutManager(Context context) {
        super(context);
    }

    public ScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }


    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Any exception from the base layout is swallowed, so that pass may leave children
            // partly laid out with no error shown.
            super.onLayoutChildren(recycler, state);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Runs after the base manager finishes a layout pass; the listener is optional and may
        // stay null.
        if(layoutCompletedListener!=null){
            layoutCompletedListener.onLayoutCompleted2(state);
        }
    }

    public OnLayoutCompletedListener layoutCompletedListener;


    public interface OnLayoutCompletedListener {
        public void onLayoutCompleted2(RecyclerView.State state);
    }
}
