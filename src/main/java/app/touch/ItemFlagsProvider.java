/*
 * Supplies per-item drag and swipe direction flags that replace TouchCallbackImpl's layout-based
 * defaults.
 */
package app.touch;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemFlagsProvider {

    int getDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    int getSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
}
