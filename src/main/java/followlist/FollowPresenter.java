package followlist;

import app.follow.UserListPresenter;

import com.app.model.protocol.UserListP;

/**
 * The following tab: pages through the users the signed-in user follows.
 */
public class FollowPresenter extends UserListPresenter {

    public FollowPresenter(ChatPresenter view) {
        super(view);
    }

    public UserListP getPagination() {
        return getUserList();
    }

    public void getFirstPage() {
        // A pending refresh makes the answer replace the list.
        refreshPending = true;
        userList.setUsers(null);
        model.loadFollowings(userList, userCallback);
    }

    public void getNextPage() {
        if (userList.isLastPaged()) {
            finishLoadingDelayed();
        } else {
            model.loadFollowings(userList, userCallback);
        }
    }
}
