// Stand-in for the carrier one-key sign-in service's own sign-in page (com.mobile.auth.gatewayauth).
// The stand-in service never opens it.
package com.mobile.auth.gatewayauth;

import android.app.Activity;

public class LoginAuthActivity extends Activity {
}
