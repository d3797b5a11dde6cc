/*
 * Callbacks the fans presenter uses for row updates, refresh and empty display.
 */
package app.relation.fans;

import app.mvp.BaseView;

public interface UserListView extends BaseView {

    void followed(int position);

    void unfollowed(int position);

    void onFinishRefresh();

    void showEmpty(boolean show);
}
