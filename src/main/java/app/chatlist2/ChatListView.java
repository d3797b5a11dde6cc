/*
 * Callbacks the chat list screen provides to ChatListPresenter for navigation, deletion, refresh
 * state and permission notices.
 */
package app.chatlist2;

import com.app.model.dao.bean.ChatListDM;
import com.app.model.protocol.bean.PurviewNotify;

import app.mvp.BaseView;

public interface ChatListView extends BaseView {
    void onItemClick(int position);

    void onDeleteChat(ChatListDM chat);

    void setRefreshing(boolean refresh);

    void showPurview(PurviewNotify notify);
}
