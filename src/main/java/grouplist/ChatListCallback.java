package grouplist;

import app.mvp.BaseView;

/**
 * Screen listing the group chats; told after each page whether the list is empty.
 */
public interface ChatListCallback extends BaseView {
    void onDataUpdated(boolean empty);
}
