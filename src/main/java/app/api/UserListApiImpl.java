package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;

/**
 * UserListApi over HTTP: the first page of the user list, each time.
 */
public class UserListApiImpl extends BaseApiImpl implements UserListApi {

    @Override
    public void loadUserList(RequestDataCallback<UserListP> callBack) {
        get(UserListP.class, "/api/user_search", callBack);
    }


}
