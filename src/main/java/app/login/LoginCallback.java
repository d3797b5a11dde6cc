package app.login;

import android.view.View;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * Login flow callbacks.
 */
public interface LoginCallback {
    void onCustomViewReady(View customPageView);
    void onStart();
    void onFinish();
    void onSuccess(String tokenObj);
    void onFailure(String errorMsg);
    /**
     * The helper is passed with the token so the receiver can keep using it.
     */
    void onTokenObtained(String token, Object params, PhoneNumberAuthHelper helper);
}
