package fans;

import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

import java.util.List;

import app.user.fans.UserListPresenter;

/**
 * 粉丝列表: pages through the users who follow the signed-in user; a loaded page stays fresh for
 * a minute.
 */
public class FansPresenter extends UserListPresenter {

    /** Seconds a loaded list counts as fresh. */
    public static final long FRESH_SECONDS = 60;

    public FansPresenter(FansView view) {
        super(view);
    }

    @Override
    public void refresh() {
        setExpiredAt(System.currentTimeMillis() / 1000L + FRESH_SECONDS);
        refreshPending = true;
        userListProtocol.setUsers(null);
        view.showProgress();
        userService.loadFollowers(userListProtocol, userListCallback);
    }

    @Override
    public void loadMore() {
        if (userListProtocol.isLastPaged()) {
            finishRefreshLater();
        } else {
            userService.loadFollowers(userListProtocol, userListCallback);
        }
    }

    public List<User> getItems() {
        return getUsers();
    }

    public UserListP getDataList() {
        return getUserListProtocol();
    }
}
