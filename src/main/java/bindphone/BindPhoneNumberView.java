package bindphone;

import com.app.model.protocol.AccosstingP;

import app.mvp.BaseView;

public interface BindPhoneNumberView extends BaseView {

    void onSendVerificationCodeSuccess();

    /**
     * The server answered the binding; null when no answer came.
     */
    void onBindResult(AccosstingP p);

    /**
     * Sending the code failed: the send button is usable again at once.
     */
    void resetCountDown();
}
