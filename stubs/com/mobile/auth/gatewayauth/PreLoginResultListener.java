// Stand-in for the carrier one-key sign-in service's PreLoginResultListener (com.mobile.auth.gatewayauth).
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String error);
}
