package loginmvp;

import android.app.Activity;

import com.app.model.protocol.bean.User;

import app.mvp.BaseView;

/**
 * The login screen as its presenter sees it.
 */
public interface LoginView extends BaseView {

    /** The server signed the user in. */
    void onLoginSuccess(User user);

    /** The activity in front (the carrier's one-key page while it shows). */
    Activity getCurrentActivity();
}
