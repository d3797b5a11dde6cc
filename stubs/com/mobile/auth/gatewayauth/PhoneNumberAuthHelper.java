// Stand-in for the carrier one-key sign-in service's PhoneNumberAuthHelper
// (com.mobile.auth.gatewayauth, a vendor SDK that is not on Maven Central). It signs no one in:
// the environment check and every token request report failure to the listener.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public class PhoneNumberAuthHelper {
    public static final int SERVICE_TYPE_LOGIN = 2;

    private static PhoneNumberAuthHelper instance;
    private TokenResultListener listener;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthSDKInfo(String info) {
    }

    /** No carrier network is reachable through the stand-in: always reported unavailable. */
    public void checkEnvAvailable(int type) {
        fail("600008", "no carrier sign-in service");
    }

    public void accelerateLoginPage(int timeout, PreLoginResultListener listener) {
        if (listener != null) {
            listener.onTokenFailed("", "no carrier sign-in service");
        }
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void getLoginToken(Context context, int timeout) {
        fail("600008", "no carrier sign-in service");
    }

    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }

    private void fail(String code, String msg) {
        if (listener != null) {
            listener.onTokenFailed("{\"code\":\"" + code + "\",\"msg\":\"" + msg + "\"}");
        }
    }
}
