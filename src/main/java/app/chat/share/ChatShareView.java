/*
 * Callbacks the contact-sharing presenter uses to update its screen.
 */
package app.chat.share;

import app.mvp.BaseView;

/**
 * 推荐对话列表接口
 */
public interface ChatShareView extends BaseView {

    void showEmptyState(boolean empty);

    void onShareFinished();

    void onSelectionChanged();
}
