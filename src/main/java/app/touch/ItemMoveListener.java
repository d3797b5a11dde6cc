/*
 * Receives drag moves between two holders and finished swipes from TouchCallbackImpl.
 */
package app.touch;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemMoveListener {

    boolean onMove(RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder);

    void onSwiped(RecyclerView.ViewHolder viewHolder);
}
