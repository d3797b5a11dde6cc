package app.mine.dynamic;

import app.mvp.BaseView;

/**
 * List callbacks for the user's own feed screen.
 */
public interface DynamicView extends BaseView {
    /**
     * 刷新列表
     *
     * @param empty 是否为空
     * @param p     指定position刷新，为-1全部刷新
     */
    void refreshList(boolean empty, int p);

    /**
     * Updates one row after a like changes its count.
     */
    void notifyItemChanged(boolean empty, int p);
}
