package login;

import android.app.Activity;
import android.text.TextUtils;

import com.app.activity.CoreActivity;
import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.ClientConfigP;
import com.app.model.protocol.bean.SmsToken;
import com.app.model.protocol.bean.User;

import app.api.ApiFactory;
import app.api.ServiceLocator;
import app.api.UserApi;
import app.base.BasePresenter;
import app.router2.CommonUpdateRunable;
import app.mvp.BaseView;

/**
 * Login with a phone number and the code the server sends to it. A user the server accepts is
 * kept as the signed-in user (BaseRuntimeData) before the view is told.
 */
public class PhoneLoginPresenter extends BasePresenter {

    public PhoneLoginView view;
    public UserApi userApi = ApiFactory.getUserApi();

    public PhoneLoginPresenter(PhoneLoginView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /** Asks the server to send a login code to the phone. */
    public void sendVerificationCode(String phone) {
        userApi.requestSmsToken("86", phone, "login", new RequestDataCallback<SmsToken>() {
            @Override
            public void dataCallback(SmsToken obj) {
                if (obj == null) {
                    view.netUnablePrompt();
                    view.resetSendCodeButton();
                } else if (obj.getError() == 0) {
                    view.onSendCodeSuccess();
                } else {
                    view.showToast(obj.getError_reason());
                    view.resetSendCodeButton();
                }
            }
        });
    }

    /** Logs in with the phone and the code; a wrong code shows the server's reason. */
    public void login(String phone, String code) {
        view.showProgress();
        userApi.loginByAuthCode(phone, code, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                view.hideProgress();
                if (user == null) {
                    view.netUnablePrompt();
                } else if (user.getError() == 0) {
                    handleLoginUser(user);
                } else if (user.getError() == CommonUpdateRunable.ERROR_ACCOUNT_CANCELLED) {
                    // a cancelled account: the router asks whether to restore it
                    getRouter().getRouter().onUserEvent(user);
                } else {
                    view.showToast(user.getError_reason());
                }
            }
        });
    }

    /** A user whose sign-in (WeChat) is already done on the server side. */
    public void weChatLogin(User user) {
        if (user != null && user.getId() > 0) {
            handleLoginUser(user);
        } else {
            view.showToast(com.app.base.R.string.login_fail);
        }
    }

    /** Keeps the user as the signed-in one and tells the view. */
    public void handleLoginUser(User user) {
        BaseRuntimeData.getInstance().setUser(user);
        BaseRuntimeData.getInstance().setLoginStatus(true);
        view.onLoginSuccess(user);
    }

    public User getUser() {
        return BaseRuntimeData.getInstance().getUser();
    }

    /** The client config the launcher fetched (user count, menus ...), null before it has one. */
    public ClientConfigP getAppConfig() {
        Object config = ServiceLocator.getInstance().readValue("auth_version", false);
        return config instanceof ClientConfigP ? (ClientConfigP) config : null;
    }

    /** The screen a signed-in user goes to. */
    public Class<? extends Activity> getHomePage() {
        return RuntimeData.getInstance().getAppConfig().mainActivity;
    }

    public LoginRouter getRouteManager() {
        return new LoginRouter();
    }

    /** A banned account: the server's title and text in a dialog over the current screen. */
    public void showBannedDialog(String title, String content) {
        CoreActivity activity = RuntimeData.getInstance().getCurrentCoreActivity();
        if (activity == null) {
            view.showToast(TextUtils.isEmpty(content) ? title : content);
            return;
        }
        activity.showAlertDialog(title, content, activity.getString(android.R.string.ok), activity.getString(android.R.string.cancel), null);
    }
}
