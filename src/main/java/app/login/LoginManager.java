package app.login;

import android.content.Context;
import android.view.View;

import com.app.util.MLog;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;

import java.util.List;

/**
 * The carrier one-key sign-in: asks the carrier sign-in service for a token for the phone's own
 * number, which the login screen trades with the server for a user (LoginPresenter.loginByToken).
 * envAvailable tells whether the service can be used on this phone; when it can't, login reports
 * failure and the screens offer phone-code login instead.
 */
public class LoginManager {
    private static final int TIMEOUT = 5000;
    private static LoginManager instance;

    public boolean envAvailable = false;
    public boolean loginPageReturned = false;
    private PhoneNumberAuthHelper authHelper;
    private LoginCallback callback;
    private List<LoginItem> authViews;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    private final TokenResultListener tokenListener = new TokenResultListener() {
        @Override
        public void onTokenSuccess(String result) {
            envAvailable = true;
            if (callback != null) {
                callback.onSuccess(result);
            }
        }

        @Override
        public void onTokenFailed(String result) {
            MLog.i("login", "one-key sign-in failed: " + result);
            envAvailable = false;
            if (callback != null) {
                LoginCallback current = callback;
                callback = null;
                current.onFailed(result);
            }
        }
    };

    /** Sets up the sign-in service and checks whether this phone can use it. */
    public void initAuthHelper(Context context) {
        if (authHelper == null) {
            authHelper = PhoneNumberAuthHelper.getInstance(context, tokenListener);
        }
        authHelper.setAuthListener(tokenListener);
        authHelper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN);
    }

    /** Asks the service to prepare its page now, so that it opens faster. */
    public void accelerateLoginPage() {
        if (authHelper == null) {
            return;
        }
        authHelper.accelerateLoginPage(TIMEOUT, new PreLoginResultListener() {
            @Override
            public void onTokenSuccess(String vendor) {
                MLog.i("login", "login page ready " + vendor);
            }

            @Override
            public void onTokenFailed(String vendor, String error) {
                MLog.i("login", "login page not ready " + error);
            }
        });
    }

    /** Whether a back press on the service's page returns to the app's login screen. */
    public void setLoginPageReturned(boolean returned) {
        this.loginPageReturned = returned;
    }

    /**
     * Opens the service's page with the given settings and custom views; the outcome comes back
     * through the callback. Without the service (envAvailable false) it fails at once.
     */
    public void login(Context context, AuthUIConfig.Builder builder, List<LoginItem> views, LoginCallback callback) {
        this.callback = callback;
        this.authViews = views;
        if (authHelper == null) {
            initAuthHelper(context);
        }
        if (!envAvailable) {
            this.callback = null;
            callback.onFailed("one-key sign-in is not available");
            return;
        }
        authHelper.setAuthUIConfig(builder.create());
        authHelper.getLoginToken(context, TIMEOUT);
    }

    /** Reports a tap on one of the custom views to the screen that opened the page. */
    public void onCustomViewClick(View view) {
        if (callback == null || authViews == null) {
            return;
        }
        for (LoginItem item : authViews) {
            String event = item.getClickEvents().get(view.getId());
            if (event != null) {
                callback.onEvent(event, null, authHelper);
                return;
            }
        }
    }

    /** Closes the service's page and forgets the screen's callback. */
    public void release() {
        callback = null;
        authViews = null;
        if (authHelper != null) {
            authHelper.quitLoginPage();
            authHelper.setAuthListener(null);
        }
    }
}
