package bindphone;

import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AccosstingP;
import com.app.model.protocol.bean.SmsToken;
import com.cyretor.AppController;

import app.api.ApiFactory;
import app.api.BaseApiImpl;
import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * Binds a phone number from the accosting flow: sends the SMS code, then binds with it.
 */
public class BindPhoneNumberPresenter extends BasePresenter2 {
    public BindPhoneNumberView view;

    public BindPhoneNumberPresenter(BindPhoneNumberView view) {
        this.view = view;
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public AppController getAppController() {
        return AppController.getInstance();
    }

    public void sendVerificationCode(String phone) {
        ApiFactory.getUserApi().requestSmsToken("86", phone, "bind_mobile", new RequestDataCallback<SmsToken>() {
            @Override
            public void dataCallback(SmsToken object) {
                if (handleProtocol(object, false) && object.isSuccess()) {
                    view.onSendVerificationCodeSuccess();
                } else {
                    if (object != null) {
                        view.showToast(object.getError_reason());
                    }
                    view.resetCountDown();
                }
            }
        });
    }

    public void bindPhoneNumber(final String phone, String verifyCode) {
        view.showProgress();
        HTTPCaller.Instance().post(AccosstingP.class, "/api/users/bind_mobile",
                BaseApiImpl.params("mobile", phone, "auth_code", verifyCode, "phone_country", "86"),
                new RequestDataCallback<AccosstingP>() {
                    @Override
                    public void dataCallback(AccosstingP p) {
                        view.hideProgress();
                        if (p != null && p.isSuccess() && getUser2() != null) {
                            getUser2().setMobile(phone);
                            getUser2().setIs_bind_mobile(true);
                        }
                        if (p == null || p.isSuccess()) {
                            view.onBindResult(p);
                        } else {
                            view.showToast(p.getError_reason());
                        }
                    }
                });
    }
}
