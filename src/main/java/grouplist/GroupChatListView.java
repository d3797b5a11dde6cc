package grouplist;

import groupchat.GroupChatView;

/**
 * The group chat list screen of GroupChatListPresenter.
 */
public interface GroupChatListView extends GroupChatView {

    void showEmptyState(boolean isEmpty);

    @Override
    default void setEmptyState(boolean isEmpty) {
        showEmptyState(isEmpty);
    }
}
