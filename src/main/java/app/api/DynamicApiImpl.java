package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

/**
 * DynamicApi over HTTP: user lists and feeds from the app's server.
 */
public class DynamicApiImpl extends BaseApiImpl implements DynamicApi {

    @Override
    public void loadUsers(UserListP userListP, RequestDataCallback<UserListP> callBack) {
        get(UserListP.class, "/api/user_search", callBack, FIELDS, userListP);
    }

    @Override
    public void loadUsersByKeyword(String keyword, UserListP userListP, RequestDataCallback<UserListP> callBack) {
        get(UserListP.class, "/api/user_search", callBack, "keyword", keyword, FIELDS, userListP);
    }

    @Override
    public void loadUsersRefresh(UserListP userListP, RequestDataCallback<UserListP> callBack) {
        if (userListP != null) {
            userListP.setCurrent_page(0);
        }
        get(UserListP.class, "/api/user_search", callBack, FIELDS, userListP);
    }

    @Override
    public void loadUsersNext(UserListP userListP, RequestDataCallback<UserListP> callBack) {
        get(UserListP.class, "/api/user_search", callBack, FIELDS, userListP);
    }

    @Override
    public void loadUsersMore(UserListP userListP, RequestDataCallback<UserListP> callBack) {
        get(UserListP.class, "/api/user_search", callBack, FIELDS, userListP);
    }

    @Override
    public void getUser(String tag, RequestDataCallback<User> callBack) {
        get(User.class, "/api/users/profile", callBack, "user_id", tag);
    }

    @Override
    public void loadDynamics(RequestDataCallback<DynamicListP> callBack) {
        get(DynamicListP.class, "/api/feeds", callBack);
    }

    @Override
    public void loadUserRanks(RequestDataCallback<UserListP> callBack) {
        get(UserListP.class, "/api/rankings/fortune", callBack);
    }

    @Override
    public void loadUserPage(RequestDataCallback<UserListP> callBack) {
        get(UserListP.class, "/api/user_search/meet_chance", callBack);
    }

    @Override
    public void loadDynamicsByType(String messageType, DynamicListP dynamicListP, RequestDataCallback<DynamicListP> callback) {
        get(DynamicListP.class, "/api/feeds", callback, "type", messageType, FIELDS, dynamicListP);
    }

    @Override
    public void requestUserList(String path, UserListP userListP, RequestDataCallback<UserListP> callBack) {
        get(UserListP.class, path, callBack, FIELDS, userListP);
    }
}
