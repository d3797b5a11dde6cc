package login;

import com.app.model.protocol.bean.User;

import app.mvp.BaseView;

/**
 * The phone login screen as its presenter sees it.
 */
public interface PhoneLoginView extends BaseView {

    /** The server took the code and answered the signed-in user. */
    void onLoginSuccess(User user);

    /** A code is on its way to the phone. */
    void onSendCodeSuccess();

    /** Sending the code failed: the send button can be pressed again. */
    void resetSendCodeButton();
}
