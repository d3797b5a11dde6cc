/*
 * Loads the fan list page by page and changes follow state, reporting results to a FansView.
 * refresh and loadMore send the same UserListP through one callback. A successful response
 * replaces that object and is appended to users, and refreshPending decides whether old entries
 * are cleared first. follow and unfollow set a user's flag only after error 0, then tell the view
 * which row to redraw.
 */
package app.user.fans;

import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter2;

import android.os.Handler;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import app.mvp.BaseView;

public class UserListPresenter extends BasePresenter2 {
    /**
     * This object is both the request for the next page and the last response. Each successful
     * list response replaces it, so isLastPaged reflects the latest page.
     */
    public UserListP userListProtocol;
    public UserApi userService;
    public List<User> users;
    public FansView view;

    public UserListPresenter(FansView fansView) {
        this.view = fansView;
        users = new ArrayList<>();
        userListProtocol = new UserListP();
        userService = ApiFactory.getUserApi();
    }

    public UserListP getUserListProtocol() {
        return userListProtocol;
    }

    /**
     * position must lie within the list, because users.get throws otherwise. The null check
     * catches only null entries.
     */
    public void toggleFollow(int position) {
        User user = users.get(position);
        if (user == null) {
            return;
        }
        if (user.isFollowing()) {
            unfollow(position);
        } else {
            follow(position);

        }
    }


    public void loadMore() {
        // With no page left, no request is sent. The view still gets requestDataFinish after 200
        // ms, so its loading state ends.
        if (userListProtocol.isLastPaged()) {
            finishRefreshLater();
        } else {
            userService.getUserList(userListProtocol, userListCallback);
        }
    }

    public void refresh() {
        // A pending refresh tells the list callback to clear the old entries before adding the
        // first page.
        refreshPending = true;
        // Clears the users held on the request object before asking for the first page.
        userListProtocol.setUsers(null);
        view.showProgress();
        userService.getUserList(userListProtocol, userListCallback);
    }

    public List<User> getUsers() {
        return users;
    }

    /** The users loaded so far (same list as getUsers). */
    public List<User> getUsers3() {
        return users;
    }

    public User getUser(int position) {
        if (users == null || position < 0 || position >= users.size()) return null;
        return users.get(position);
    }

    public void follow(final int position) {
        // The user is captured now and found again by identity when the answer arrives.
        final User user = users.get(position);
        userService.follow(user.getId(), new RequestDataCallback<BaseProtocol>() {

            @Override
            public void dataCallback(BaseProtocol baseProtocol) {
                if (handleProtocol(baseProtocol, true)) {
                    view.showToast(baseProtocol.getError_reason());
                    if (baseProtocol.getError() == 0) {
                        user.setFollowing(true);
                        // The row is looked up again, since the list may have been cleared or
                        // refreshed since the request was sent. A user no longer in the list is
                        // not reported.
                        int index = users.indexOf(user);
                        if (index >= 0) {
                            view.onFollowStateChanged(users.isEmpty(), index);
                        }
                    }
                }
            }
        });
    }

    public void finishRefreshLater() {
        // Handler() binds to the calling thread's looper, so this call needs a thread that has
        // one.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                view.requestDataFinish();
            }
        }, 200);

    }

    public void unfollow(final int position) {
        final User user = users.get(position);
        userService.unfollow(user.getId(), new RequestDataCallback<BaseProtocol>() {

            @Override
            public void dataCallback(BaseProtocol baseProtocol) {
                if (handleProtocol(baseProtocol, true)) {
                    view.showToast(baseProtocol.getError_reason());
                    if (baseProtocol.getError() == 0) {
                        user.setFollowing(false);
                        int index = users.indexOf(user);
                        if (index >= 0) {
                            view.onFollowStateChanged(users.isEmpty(), index);
                        }
                    }
                }
            }
        });
    }

    /**
     * The flag stays true through failed list responses, so the next successful one, even from
     * loadMore, still clears the list.
     */
    public boolean refreshPending;

    public RequestDataCallback<UserListP> userListCallback = new RequestDataCallback<UserListP>(false, true) {

        @Override
        public void dataCallback(UserListP p) {
            // Ends the view's loading state first, whatever the response holds.
            view.requestDataFinish();
            if (handleProtocol(p, true)) {
                if (p.getError() == 0) {
                    // A pending refresh means the list starts again.
                    if (refreshPending) {
                        refreshPending = false;
                        users.clear();
                    }
                    userListProtocol = p;
                    if (p.getUsers() != null) {
                        users.addAll(p.getUsers());
                    }
                    // -1 tells the view that the whole list changed rather than one row.
                    view.onFollowStateChanged(users.isEmpty(), -1);
                } else {
                    view.showToast(p.getError_reason());
                }
            }
        }

    };

    @Override
    public BaseView getView() {
        return view;
    }

}
