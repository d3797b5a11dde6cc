package fanslist;

import app.relation.fans.FansListPresenter;

import com.app.model.protocol.UserListP;

/**
 * The fans tab: pages through the users who follow the signed-in user.
 */
public class FansPresenter extends FansListPresenter {

    public FansPresenter(ChatPresenter view) {
        super(view);
    }

    public UserListP getPagination() {
        return getUserList();
    }

    public void getFirstPage() {
        // A cursor without users marks a refresh, so the answer replaces the list.
        userList.setUsers(null);
        userApi.loadFollowers(userList, userListCallback);
    }

    public void getNextPage() {
        if (userList.isLastPaged()) {
            finishLoadingLater();
        } else {
            userApi.loadFollowers(userList, userListCallback);
        }
    }
}
