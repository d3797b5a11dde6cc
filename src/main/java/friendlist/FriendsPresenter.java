package friendlist;

import com.app.model.protocol.UserListP;

import app.user.fans.UserListPresenter;

/**
 * 好友列表: pages through the signed-in user's friends (users who follow each other); a loaded
 * list stays fresh for a minute.
 */
public class FriendsPresenter extends UserListPresenter {

    /** Seconds a loaded list counts as fresh. */
    public static final long FRESH_SECONDS = 60;

    public FriendsPresenter(FriendsView view) {
        super(view);
    }

    public UserListP getUserProtocol() {
        return getUserListProtocol();
    }

    /** Loads the first page again; the list is replaced when it arrives. */
    @Override
    public void refresh() {
        setExpiredAt(System.currentTimeMillis() / 1000L + FRESH_SECONDS);
        // A new cursor starts at the first page, and the pending refresh makes the callback
        // clear the old rows.
        refreshPending = true;
        userListProtocol = new UserListP();
        userService.loadFriends(userListProtocol, userListCallback);
    }

    @Override
    public void loadMore() {
        if (userListProtocol.isLastPaged()) {
            finishRefreshLater();
        } else {
            userService.loadFriends(userListProtocol, userListCallback);
        }
    }
}
