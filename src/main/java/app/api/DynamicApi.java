/*
 * Declares requests for user lists and dynamics, each delivering its result through a
 * RequestDataCallback typed with the list or bean it loads. The list methods take a UserListP or
 * DynamicListP of the same type they deliver; as requestUserList's comment says, that object marks
 * where the next page starts.
 */
package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

//////////////////////////////////////////////////////////////////////////////////////////
//动态相关接口封装
///////////////////////////////////////////////////////////////////////////////////////////
public interface DynamicApi {

    /**
     * The four user-list loaders from here to loadUsersMore share one signature, so the method
     * name alone picks which listing is asked for.
     */
    void loadUsers(UserListP userListP, RequestDataCallback<UserListP> callBack);

    void loadUsersByKeyword(String keyword, UserListP userListP, RequestDataCallback<UserListP> callBack);

    void loadUsersRefresh(UserListP userListP, RequestDataCallback<UserListP> callBack);

    void loadUsersNext(UserListP userListP, RequestDataCallback<UserListP> callBack);

    void loadUsersMore(UserListP userListP, RequestDataCallback<UserListP> callBack);

    void getUser(String tag, RequestDataCallback<User> callBack);

    void loadDynamics(RequestDataCallback<DynamicListP> callBack);

    void loadUserRanks(RequestDataCallback<UserListP> callBack);

    void loadUserPage(RequestDataCallback<UserListP> callBack);

    void loadDynamicsByType(String messageType, DynamicListP dynamicListP, RequestDataCallback<DynamicListP> callback);

    /** The next page of users from the given api path (such as /api/user_search/province). */
    void requestUserList(String path, UserListP userListP, RequestDataCallback<UserListP> callBack);
}
