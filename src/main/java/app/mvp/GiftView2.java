package app.mvp;

import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.UserItem;

/**
 * View for picking a user and sending a gift, with refresh and load state.
 */
public interface GiftView2 extends BaseView {
    void onUserSelected(UserItem user);

    void onGiftCount(int count);

    void setRefreshing(boolean refreshing);

    void setLoading(boolean loading);

    void onGiftSent(Gift gift);

    /**
     * Shows or hides the empty state of the gift list; views without one ignore it.
     */
    default void showEmptyView(boolean empty) {
    }
}
