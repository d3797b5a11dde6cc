package app.login;

import android.content.Context;

import com.mobile.auth.gatewayauth.AuthUIConfig;

/**
 * Makes the settings shared by every carrier one-key sign-in page; the screens add their own
 * colours and offsets to the builder it returns.
 */
public class AuthConfigFactory {
    private static AuthConfigFactory instance;

    public static synchronized AuthConfigFactory getInstance() {
        if (instance == null) {
            instance = new AuthConfigFactory();
        }
        return instance;
    }

    public AuthUIConfig.Builder buildAuthUiConfig(Context context) {
        return new AuthUIConfig.Builder()
                .setNavHidden(true)
                .setSwitchAccHidden(true)
                .setStatusBarColor(android.graphics.Color.TRANSPARENT);
    }
}
