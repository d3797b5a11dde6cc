package bindmobile;

import com.app.model.protocol.bean.User;

import app.mvp.BaseView;

public interface BindMobileView extends BaseView {

    /**
     * The phone number is bound; user is the updated account.
     */
    void onBindSuccess(User user);

    /**
     * The verification code went out by SMS.
     */
    void onSendCodeSuccess();

    /**
     * Sending the code failed: the send button is usable again at once.
     */
    void resetSendCodeButton();
}
