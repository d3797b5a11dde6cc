/*
 * Adds gaps around the cells of a grid RecyclerView so that columns stay the same width. Each item
 * gets a left and right share of the spacing based on its column, and a top and bottom gap based
 * on its row.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spanCount, spacing;
    public boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The column comes from the adapter position, so this assumes every item fills exactly one
        // span.
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column
        // Example with edges, spanCount 3 and spacing 30: the columns get left/right of 30/10,
        // 20/20 and 10/30, so every column loses 40 in total.
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // Example without edges, spanCount 3 and spacing 30: the columns get left/right of
            // 0/20, 10/10 and 20/0, so the outer edges stay flush.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;

            if (position >= spanCount) { // item top
                outRect.top = spacing;
            }
            outRect.bottom = 0; // item bottom
        }
    }
}
