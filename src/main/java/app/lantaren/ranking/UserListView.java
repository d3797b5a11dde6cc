/*
 * Screen callbacks for the user list: the empty state after each load, and the tapped user.
 */
package app.lantaren.ranking;

import com.app.model.protocol.bean.User;

import app.mvp.BaseView;

public interface UserListView extends BaseView{


    void showEmpty(boolean empty);

    void onUserSelected(User user);
}
