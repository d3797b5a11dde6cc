package app.chatlist;

import app.mvp.BaseView;

import com.app.model.dao.bean.ChatListDM;
import com.app.model.protocol.MenuListP;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.OnlineMatching;
import com.app.model.protocol.bean.PurviewNotify;

/**
 * The chat list screen, as its presenter drives it.
 */
public interface ChatListCallback extends BaseView {

    /**
     * The top menus are ready; fromServer is false when the list was rebuilt locally.
     */
    void onMenuListLoaded(MenuListP menuList, boolean fromServer);

    /**
     * The user asked to delete this conversation; the screen confirms first.
     */
    void onDeleteChatRequested(ChatListDM chatItem);

    /**
     * Scrolls to the row at position, e.g. the next unread one.
     */
    void onTipCountChanged(int position);

    /**
     * The conversation changed and its row should be redrawn.
     */
    void onChatUpdated(ChatListDM chatItem);

    void onChatRemoved(ChatListDM chatItem);

    void onMatchingUpdated(OnlineMatching matching);

    /**
     * The whole list should be reloaded from the local store.
     */
    void onChatListRefresh();

    void onDataCleared();

    /**
     * The connection state changed; tipResId is the text to show.
     */
    void onUnreadChanged(int tipResId);

    void onInteractionReceived(InterAction interAction);

    /**
     * The family groups changed (joined, kicked or disbanded).
     */
    void onLoadMore2();

    /**
     * New chat messages arrived.
     */
    void onRetry();

    void onPurviewNotify(PurviewNotify notify);

    void onListEmpty();

    void setRefreshing(boolean refreshing);
}
