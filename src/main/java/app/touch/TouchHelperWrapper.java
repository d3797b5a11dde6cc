/*
 * Wraps ItemTouchHelper around a TouchCallbackImpl and keeps a reference to it, so its options can
 * change after construction. Each setter forwards to that callback, and the no-argument
 * constructor creates a fresh one.
 */
package app.touch;

import androidx.recyclerview.widget.ItemTouchHelper;

public class TouchHelperWrapper extends ItemTouchHelper {

    public TouchCallbackImpl callback;

    public TouchHelperWrapper() {
        this(new TouchCallbackImpl());
    }

    public TouchHelperWrapper(TouchCallbackImpl callback) {
        // super receives the same instance stored in the field, so the setters reach the callback
        // the helper actually queries.
        super(callback);
        this.callback = callback;

    }

    /**
     * 进行滑动、拖拽、移动等状态
     */
    public void setItemSelectListener(ItemSelectListener listener) {
        callback.setItemSelectListener(listener);
    }

    /**
     * 长按拖拽时，允许支持位置交换
     */
    public void setMoveListener(ItemMoveListener listener) {
        callback.setMoveListener(listener);
    }

    /**
     * 设置是否可拖拽
     *
     * @param enabled 开启长按拖动功能
     */
    public void setLongPressDragEnabled(boolean enabled) {
        callback.setLongPressDragEnabled(enabled);
    }

    /**
     * 是否开启滑动删除功能
     *
     * @param enabled 开启滑动删除功能
     */
    public void setSwipeEnabled(boolean enabled) {
        callback.setSwipeEnabled(enabled);
    }

    public void setFlagsProvider(ItemFlagsProvider flagsProvider) {
        callback.setFlagsProvider(flagsProvider);
    }
}
