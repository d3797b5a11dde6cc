package bindmobile;

import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.SmsToken;
import com.app.model.protocol.bean.User;

import app.api.ApiFactory;
import app.api.BaseApiImpl;
import app.api.UserApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * Binds a phone number to the account: sends the SMS code, then binds with it.
 */
public class BindMobilePresenter extends BasePresenter2 {
    public BindMobileView view;
    public UserApi userApi;

    public BindMobilePresenter(BindMobileView view) {
        this.view = view;
        this.userApi = ApiFactory.getUserApi();
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public void sendVerificationCode(String phone) {
        userApi.requestSmsToken("86", phone, "bind_mobile", new RequestDataCallback<SmsToken>() {
            @Override
            public void dataCallback(SmsToken object) {
                if (handleProtocol(object, false) && object.isSuccess()) {
                    view.onSendCodeSuccess();
                } else {
                    if (object != null) {
                        view.showToast(object.getError_reason());
                    }
                    view.resetSendCodeButton();
                }
            }
        });
    }

    /**
     * Code first, then the phone number.
     */
    public void bindMobile(String verifyCode, String phone) {
        view.showProgress();
        HTTPCaller.Instance().post(User.class, "/api/users/bind_mobile",
                BaseApiImpl.params("mobile", phone, "auth_code", verifyCode, "phone_country", "86"),
                new RequestDataCallback<User>() {
                    @Override
                    public void dataCallback(User user) {
                        view.hideProgress();
                        if (handleProtocol(user, false)) {
                            if (user.isSuccess()) {
                                User current = getUser2();
                                if (current != null) {
                                    current.setMobile(phone);
                                    current.setIs_bind_mobile(true);
                                }
                                view.onBindSuccess(user);
                            }
                            view.showToast(user.getError_reason());
                        }
                    }
                });
    }
}
