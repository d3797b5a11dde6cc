/*
 * View callback that receives a loaded user.
 */
package app.mvp;

import com.app.model.protocol.bean.User;

public interface UserView extends BaseView {
    void onUserLoaded(User user);
}
