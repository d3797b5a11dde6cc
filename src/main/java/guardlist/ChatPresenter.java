package guardlist;

import com.app.model.protocol.bean.GuardRemove;
import com.app.model.protocol.bean.User;

import app.guard.GuardView;

/**
 * View side of a user's guard list (the name is the one its fragment implements). The guard list
 * presenter's callbacks are turned into the page's own.
 */
public interface ChatPresenter extends GuardView {

    /**
     * The list (and the top guard) changed; isRefresh is true after the first page.
     */
    void onDataChanged(boolean isRefresh);

    void openUserProfile(User user);

    /**
     * Shows the gift panel to become (or stay) the user's guard.
     */
    void showGiftPanel();

    @Override
    default void showEmpty(boolean emptyResult) {
        onDataChanged(true);
    }

    @Override
    default void showUserDetail(User user) {
        openUserProfile(user);
    }

    /**
     * Guards of another user are not removed from this page, so there is nothing to confirm.
     */
    @Override
    default void showRemoveConfirm(GuardRemove guardRemove, String type) {
    }
}
