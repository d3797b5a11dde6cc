package app.recycler.drag;

/**
 * 通过 ItemTouchHelper 对 RecyclerView 进行 Item 拖动与移动的监听
 */
public interface ItemMoveListener {
    /**
     * Positions are adapter positions taken before the move.
     */
    void onItemMoved(int oldPosition, int newPosition);
}
