package com.app.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gap between the items of a RecyclerView.
 * space: gap in px between neighbouring items; edgeSpace: gap in px before the first and after
 * the last item (the outer border of a grid); type: TYPE_LIST puts the gap between the rows of a
 * list in its scroll direction, TYPE_GRID puts it between the cells of a grid both ways.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public static final int TYPE_LIST = 0;
    public static final int TYPE_GRID = 1;

    private final int space;
    private final int edgeSpace;
    private final int type;

    public SpaceItemDecoration(int space, int edgeSpace, int type) {
        this.space = space;
        this.edgeSpace = edgeSpace;
        this.type = type;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (type == TYPE_GRID && manager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) manager).getSpanCount();
            int column = position % spanCount;
            // Spreads (spanCount - 1) gaps and two edges evenly so all cells keep one width.
            int total = space * (spanCount - 1) + edgeSpace * 2;
            int perItem = total / spanCount;
            outRect.left = leftOf(column, perItem);
            outRect.right = perItem - outRect.left;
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
            outRect.left = before;
            outRect.right = after;
        } else {
            outRect.top = before;
            outRect.bottom = after;
        }
    }

    /** Left offset of a cell in a grid row where each cell gives up perItem px in total. */
    private int leftOf(int column, int perItem) {
        // column 0 starts at the edge; each further column starts one gap after the right of
        // the previous: left(c) = space - right(c - 1) = space - (perItem - left(c - 1)).
        int left = edgeSpace;
        for (int c = 1; c <= column; c++) {
            left = space - (perItem - left);
        }
        return left;
    }
}
