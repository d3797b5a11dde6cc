package com.app.util;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the items of a list or grid, optionally filled with a divider drawable.
 * divider: drawn in the gaps when not null; space: gap in px between neighbouring items;
 * edgeSpace: gap in px between the items and the RecyclerView's border.
 */
public class SpaceItemDecorationK extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final int space;
    private final int edgeSpace;

    public SpaceItemDecorationK(Drawable divider, int space, int edgeSpace) {
        this.divider = divider;
        this.space = space;
        this.edgeSpace = edgeSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) manager).getSpanCount();
            int column = position % spanCount;
            int perItem = (space * (spanCount - 1) + edgeSpace * 2) / spanCount;
            int left = edgeSpace;
            for (int c = 1; c <= column; c++) {
                left = space - (perItem - left);
            }
            outRect.left = left;
            outRect.right = perItem - left;
            outRect.top = position < spanCount ? edgeSpace : space;
            int lastRowStart = count - 1 - (count - 1) % spanCount;
            outRect.bottom = position >= lastRowStart ? edgeSpace : 0;
            return;
        }
        boolean horizontal = manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL;
        int before = position == 0 ? edgeSpace : space;
        int after = position == count - 1 ? edgeSpace : 0;
        if (horizontal) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null || space <= 0) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        boolean horizontal = manager instanceof LinearLayoutManager
                && !(manager instanceof GridLayoutManager)
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) <= 0) {
                continue;
            }
            if (horizontal) {
                int right = child.getLeft();
                divider.setBounds(right - space, child.getTop(), right, child.getBottom());
            } else {
                int bottom = child.getTop();
                divider.setBounds(child.getLeft(), bottom - space, child.getRight(), bottom);
            }
            divider.draw(c);
        }
    }
}
