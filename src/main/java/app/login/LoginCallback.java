/*
 * Receives the progress and outcome of a phone-number login page run through
 * PhoneNumberAuthHelper, from its custom view to the final token or error.
 */
package app.login;

import android.view.View;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

public interface LoginCallback {
    void onViewCreated(View customPageView);
    void onPageShown();
    void onFinish();
    void onSuccess(String tokenObj);
    void onFailed(String errorMsg);
    void onEvent(String token, Object params, PhoneNumberAuthHelper helper);
}
