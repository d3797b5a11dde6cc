package app.recycler.drag;

/**
 * 通过 ItemTouchHelper 对 RecyclerView 进行 Item 拖动时的状态回调
 */
public interface DragStateListener {

    /**
     * 选中状态
     */
    void onItemSelected();

    /**
     * 未选中状态
     */
    void onItemCleared();
}
