/*
 * View contract that adds a callback for a loaded user list page.
 */
package app.userlist;

import com.app.model.protocol.UserListP;

import app.mvp.BaseView;

public interface UserListView extends BaseView {

    void onUserListLoaded(UserListP p);
}
