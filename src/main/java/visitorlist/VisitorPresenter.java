package visitorlist;

import android.os.Handler;

import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The visitors tab: pages through the users who looked at the signed-in user's profile.
 */
public class VisitorPresenter extends BasePresenter2 {
    public ChatPresenter view;
    public UserApi userApi;
    public List<User> users = new ArrayList<>();
    /**
     * Paging cursor sent back with every request; without users it marks a refresh.
     */
    public UserListP userList = new UserListP();
    private boolean refreshPending;

    public RequestDataCallback<UserListP> userListCallback = new RequestDataCallback<UserListP>(false, true) {
        @Override
        public void dataCallback(UserListP p) {
            view.requestDataFinish();
            if (!handleProtocol(p, false)) {
                return;
            }
            if (p.isErrorNone()) {
                if (refreshPending) {
                    refreshPending = false;
                    users.clear();
                }
                userList = p;
                if (p.getUsers() != null) {
                    users.addAll(p.getUsers());
                }
                view.setEmptyVisible(users.isEmpty());
            } else {
                view.showToast(p.getError_reason());
            }
        }
    };

    public VisitorPresenter(ChatPresenter view) {
        this.view = view;
        userApi = ApiFactory.getUserApi();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public UserListP getPagination() {
        return userList;
    }

    public List<User> getUsers() {
        return users;
    }

    public User getUser(int position) {
        if (position < 0 || position >= users.size()) {
            return null;
        }
        return users.get(position);
    }

    public void getFirstPage() {
        refreshPending = true;
        userList.setUsers(null);
        userApi.loadVisitors(userList, userListCallback);
    }

    public void getNextPage() {
        if (userList.isLastPaged()) {
            // Nothing more to load; the loading footer still has to stop.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.requestDataFinish();
                }
            }, 200);
        } else {
            userApi.loadVisitors(userList, userListCallback);
        }
    }

    public void openUser(int position) {
        User user = getUser(position);
        if (user != null) {
            getDataStore().openUserProfile(user.getId());
        }
    }
}
