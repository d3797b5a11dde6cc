/*
 * A single call that delivers a user list through a callback.
 */
package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;

public interface UserListApi {

    void loadUserList(RequestDataCallback<UserListP> callBack);

}
