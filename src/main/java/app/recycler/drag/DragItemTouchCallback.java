/*
 * ItemTouchHelper callback that allows dragging but no swiping, and no long-press drag, so a drag
 * has to be started explicitly, e.g. with ItemTouchHelper.startDrag. Items of
 * AlbumGridAdapter.TYPE_ADD cannot move. Grid and staggered-grid layouts allow drags in four
 * directions, and other layouts allow only up and down. A move between items of the same view type
 * is reported to the adapter if it implements ItemMoveListener. Holders that implement
 * DragStateListener are told when they are picked up and when they are released.
 */
package app.recycler.drag;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.album.select.AlbumGridAdapter;

/**
 *  ItemTouchHelper.Callback
 */
public class DragItemTouchCallback extends ItemTouchHelper.Callback {

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // 增加图片的类型判断
        if(viewHolder.getItemViewType() == AlbumGridAdapter.TYPE_ADD){

            // Zero flags pin the add tile in place, and onMove's view-type check also keeps other
            // items from swapping with it.
            int dragFlags = 0;
            int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // 分别处理GridView LayoutManager和ListView LayoutManager
        int dragFlags;
        int swipeFlags = 0;
        if (layoutManager instanceof GridLayoutManager
                || layoutManager instanceof StaggeredGridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // Swipe flags are zero on every path, so onSwiped is never reached.
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning false means ItemTouchHelper does not treat the pair as swapped, so an item
        // never trades places with one of another type.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        // This callback changes no data itself; the adapter learns of the move only through this
        // call, and true is returned even when the adapter is not a listener.
        if (recyclerView.getAdapter() instanceof ItemMoveListener) {
            ((ItemMoveListener) recyclerView.getAdapter()).onItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // ItemTouchHelper calls this when the interaction and its animation end, giving the holder
        // a chance to undo its picked-up look.
        if (viewHolder instanceof DragStateListener) {
            ((DragStateListener) viewHolder).onItemCleared();
        }

        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

        // A state of 0 is ACTION_STATE_IDLE, in which ItemTouchHelper passes a null holder, so
        // only drag or swipe states notify the holder.
        if(actionState != 0 ){
            if (viewHolder instanceof DragStateListener) {
                ((DragStateListener) viewHolder).onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }
}
