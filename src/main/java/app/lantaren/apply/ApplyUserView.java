/*
 * Callbacks the applicant-list presenter uses to close the view, report failure and refresh its
 * state.
 */
package app.lantaren.apply;

import app.mvp.BaseView;

public interface ApplyUserView extends BaseView {
    /**
     * 关闭窗口
     */
    void onRemoved();

    /**
     * 加载失败
     */
    void onLoadFailed();

    /**
     * 更新
     */
    void updateEmptyState(boolean empty);
}
