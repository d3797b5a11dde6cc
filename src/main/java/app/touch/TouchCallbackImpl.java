/*
 * Configures ItemTouchHelper for a RecyclerView: which directions items may be dragged and swiped,
 * whether a long press starts a drag, and whether swiping is on. Moves, swipes and selection
 * changes are forwarded to optional listeners. Direction flags come from an ItemFlagsProvider when
 * one is set, otherwise from the layout manager's type and orientation. While swiping, the item's
 * alpha fades with the distance moved. All settings are plain fields read on each call, so a
 * change applies to later calls.
 */
package app.touch;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class TouchCallbackImpl extends ItemTouchHelper.Callback {

    public ItemMoveListener moveListener;
    public ItemSelectListener selectListener;
    public boolean swipeEnabled;
    public boolean longPressDragEnabled;
    public ItemFlagsProvider flagsProvider;

    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    public void setLongPressDragEnabled(boolean enabled) {
        this.longPressDragEnabled = enabled;
    }

    public void setFlagsProvider(ItemFlagsProvider provider) {
        this.flagsProvider = provider;
    }

    public void setMoveListener(ItemMoveListener listener) {
        this.moveListener = listener;
    }

    public void setItemSelectListener(ItemSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // A provider replaces the defaults entirely; its two results are packed together as given.
        if (flagsProvider != null) {
            return ItemTouchHelper.Callback.makeMovementFlags(flagsProvider.getDragFlags(recyclerView, viewHolder),
                    flagsProvider.getSwipeFlags(recyclerView, viewHolder));
        }
        int dragFlags = 0;
        int swipeFlags = 0;
        // 拖拽标志
        // 判断方向
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Grid is tested first because GridLayoutManager is a LinearLayoutManager and would
        // otherwise fall into the list branch. A grid drags in all four directions and swipes
        // across its scroll axis.
        if (manager instanceof GridLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
            // 上下左右
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            if (layoutManager.getOrientation() == OrientationHelper.HORIZONTAL) {
                //横向
                swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else {
                //竖向
                swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
        } else if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
            if (layoutManager.getOrientation() == OrientationHelper.HORIZONTAL) {
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
        }
        // Any other layout manager leaves both flags 0, so its items can be neither dragged nor
        // swiped.
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                        RecyclerView.ViewHolder srcViewHolder,
                        RecyclerView.ViewHolder targetViewHolder) {
        // Without a listener the move is refused, so dragged items never swap positions.
        if (moveListener != null) {
            return moveListener.onMove(srcViewHolder, targetViewHolder);
        }
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (moveListener != null) {
            moveListener.onSwiped(viewHolder);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (selectListener != null) {
            // Idle (0) is not forwarded here; clearView reports it instead when the gesture ends.
            if (actionState != 0) {
                selectListener.onItemChanged(viewHolder, actionState);
            }
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 当滑动或拖动结束后，需要恢复视图
        super.clearView(recyclerView, viewHolder);
        // Sends 0 as the end signal that matches the non-idle state forwarded from
        // onSelectedChanged.
        if (selectListener != null) {
            selectListener.onItemChanged(viewHolder, 0);
        }
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // ACTION_STATE_SWIPE 滑动改变透明度
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Alpha falls linearly with distance along the swipe axis, which is vertical for
            // horizontal lists. For example, a 400px-wide item swiped 100px gives 1 - 100/400 =
            // 0.75, reaching 0 at the full width. Other layout managers keep alpha at 1.
            float alpha = 1f;
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                int orientation = ((LinearLayoutManager) manager).getOrientation();
                if (orientation == OrientationHelper.HORIZONTAL) {
                    // 横向
                    alpha = 1 - Math.abs(dY) / viewHolder.itemView.getHeight();
                } else if (orientation == OrientationHelper.VERTICAL) {
                    alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
                }
            }
            viewHolder.itemView.setAlpha(alpha);
        }

        // super applies the drag or swipe translation, so it runs for every action state, not only
        // swipes.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
