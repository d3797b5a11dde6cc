/*
 * Holds a pageable user list for UserListView and the follow state of each entry. refresh and
 * loadMore both call UserApi.loadFriends with userList as the request object and share
 * userCallback for the reply. refresh sets refreshPending, so the next successful reply replaces
 * the list instead of appending to it. toggleFollow picks follow or unfollow, each of which sends
 * one request and flips the user's local flag on success. The view learns of changes through
 * onFollowChanged, getting either the row that changed or -1 for the whole list.
 */
package app.follow;

import android.os.Handler;

import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

public class UserListPresenter extends BasePresenter2 {
    /**
     * Both the last successful reply and the object handed back to loadFriends on the next
     * request; each successful reply replaces it.
     */
    public UserListP userList;
    /**
     * If the refresh reply fails, this stays true, so the next successful reply, even one from
     * loadMore, clears the list.
     */
    public boolean refreshPending;
    public List<User> users;
    public UserApi model;
    public UserListView view;
    /**
     * A single shared callback serves both refresh and loadMore. It decides whether to clear or
     * append by checking whether a refresh is pending.
     */
    public RequestDataCallback<UserListP> userCallback = new RequestDataCallback<UserListP>(false, true) {
        @Override
        public void dataCallback(UserListP userListP) {
            // Runs before any checks, so the loading state ends on failed replies too.
            UserListPresenter.this.view.requestDataFinish();
            // The list is left untouched unless handleProtocol accepts the reply.
            if (UserListPresenter.this.handleProtocol(userListP, true)) {
                if (userListP.getError() == 0) {
                    // A pending refresh means the old entries are dropped
                    if (UserListPresenter.this.refreshPending) {
                        UserListPresenter.this.refreshPending = false;
                        UserListPresenter.this.users.clear();
                    }
                    UserListPresenter.this.userList = userListP;
                    // A reply with null users adds nothing but still replaces userList, e.g. an
                    // empty page.
                    if (userListP.getUsers() != null) {
                        UserListPresenter.this.users.addAll(userListP.getUsers());
                    }
                    UserListPresenter.this.view.onFollowChanged(UserListPresenter.this.users.isEmpty(), -1);
                } else {
                    // A non-zero error shows its reason and keeps the current list as it was.
                    UserListPresenter.this.view.showToast(userListP.getError_reason());
                }
            }
        }
    };

    public UserListPresenter(UserListView view) {
        this.view = view;
        this.users = new ArrayList<>();
        this.userList = new UserListP();
        this.model = ApiFactory.getUserApi();
    }

    @Override
    public BaseView getView() {
        return this.view;
    }

    public UserListP getUserList() {
        return this.userList;
    }

    /**
     * An out-of-range position is ignored because getUser returns null.
     */
    public void toggleFollow(int position) {
        User user = getUser(position);
        if (user != null) {
            if (user.isFollowing()) {
                unfollow(position);
            } else {
                follow(position);
            }
        }
    }

    /**
     * The user is captured at request time and the reply updates that same user, then looks up
     * its current row, so a refresh landing before the reply does not touch another user.
     */
    public void follow(final int position) {
        // Precondition: position must be in range. Unlike getUser, get throws for an out-of-range
        // index.
        final User user = getUsers().get(position);
        this.model.follow(user.getId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol baseProtocol) {
                if (UserListPresenter.this.handleProtocol(baseProtocol, true)) {
                    // The reason is shown for successful and failed replies alike.
                    UserListPresenter.this.view.showToast(baseProtocol.getError_reason());
                    if (baseProtocol.getError() == 0) {
                        user.setFollowing(true);
                        // indexOf looks up the captured user's current row. If a refresh has since
                        // dropped that user, it yields -1 and the whole list is redrawn.
                        UserListPresenter.this.view.onFollowChanged(UserListPresenter.this.getUsers().isEmpty(), UserListPresenter.this.getUsers().indexOf(user));
                    }
                }
            }
        });
    }

    public void unfollow(final int position) {
        final User user = getUsers().get(position);
        this.model.unfollow(user.getId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol baseProtocol) {
                if (UserListPresenter.this.handleProtocol(baseProtocol, true)) {
                    UserListPresenter.this.view.showToast(baseProtocol.getError_reason());
                    if (baseProtocol.getError() == 0) {
                        user.setFollowing(false);
                        UserListPresenter.this.view.onFollowChanged(UserListPresenter.this.getUsers().isEmpty(), UserListPresenter.this.getUsers().indexOf(user));
                    }
                }
            }
        });
    }

    public List<User> getUsers() {
        return this.users;
    }

    /**
     * Returns null for a null list or an out-of-range index; for example, position 5 on a 5-item
     * list gives null.
     */
    public User getUser(int position) {
        List<User> list = this.users;
        if (list == null || position < 0 || position >= list.size()) {
            return null;
        }
        return this.users.get(position);
    }

    public void loadMore() {
        // On the last page no request is sent, but the view's loading state is still ended after a
        // short delay.
        if (this.userList.isLastPaged()) {
            finishLoadingDelayed();
        } else {
            this.model.loadFriends(this.userList, this.userCallback);
        }
    }

    /**
     * Marking a refresh as pending is what makes the callback discard old entries when the reply
     * arrives.
     */
    public void refresh() {
        this.refreshPending = true;
        // Clears the previous page's users from the object that loadFriends receives.
        this.userList.setUsers(null);
        this.view.showProgress();
        this.model.loadFriends(this.userList, this.userCallback);
    }

    public void finishLoadingDelayed() {
        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one. The view is told to finish after 200 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UserListPresenter.this.view.requestDataFinish();
            }
        }, 200L);
    }
}
