/*
 * Notified when an item enters a drag or swipe state, and again with 0 when it ends.
 */
package app.touch;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemSelectListener {

    void onItemChanged(RecyclerView.ViewHolder viewHolder, int actionState);
}
