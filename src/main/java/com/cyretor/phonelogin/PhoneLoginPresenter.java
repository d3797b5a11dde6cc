package com.cyretor.phonelogin;

import android.app.Activity;
import android.text.TextUtils;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.User;
import com.cyretor.AppController;

import java.util.HashMap;
import java.util.Map;

import login.LoginRouter;
import login.PhoneLoginView;

/**
 * Phone login of this screen: the shared phone login (code by SMS, then login), with the gender
 * picked on the screen saved right after signing in.
 */
public class PhoneLoginPresenter extends login.PhoneLoginPresenter {

    public PhoneLoginPresenter(PhoneLoginView view) {
        super(view);
    }

    public AppController getAppController() {
        return AppController.getInstance();
    }

    /**
     * The user must tick the agreement box before logging in.
     */
    public boolean isAgreementRequired() {
        return true;
    }

    public Class<? extends Activity> getHomeActivity() {
        return getHomePage();
    }

    public Navigator getNavigator() {
        return new Navigator();
    }

    public void login(String phone, String code, final String gender) {
        view.showProgress();
        userApi.loginByAuthCode(phone, code, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(final User user) {
                view.hideProgress();
                if (user == null) {
                    view.netUnablePrompt();
                } else if (user.getError() == 0) {
                    saveGender(gender);
                    handleLoginUser(user);
                } else {
                    view.showToast(user.getError_reason());
                }
            }
        });
    }

    private void saveGender(String gender) {
        if (TextUtils.isEmpty(gender)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("sex", gender);
        userApi.saveUserInfo(params, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User object) {
            }
        });
    }

    /**
     * Where a signed-in user is sent next.
     */
    public static class Navigator {
        public void toCompleteProfile() {
            new LoginRouter().openCompleteProfile();
        }
    }
}
