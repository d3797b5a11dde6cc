/*
 * View callbacks driven by GuardListPresenter: gifts link, profile opening, and empty-list state.
 */
package app.guard3;

import com.app.model.protocol.bean.User;

import app.mvp.BaseView;

public interface GuardListView extends BaseView {
    void onGiftsLinkClicked();

    void openUserProfile(User user);

    void showEmptyState(boolean empty);
}
