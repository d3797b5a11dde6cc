package pm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.model.AppConfig;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.Recharge;
import com.app.util.MLog;

import app.router.BaseFunctionRouter;

/**
 * Entry for screens that need the app's router without holding it: opening routes and client
 * urls, the recharge offer and prepared intents. The router is the one set in AppConfig.
 */
public class AccountManager {
    private static final String TAG = "AccountManager";
    private static AccountManager instance;

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    private BaseFunctionRouter router() {
        AppConfig config = RuntimeData.getInstance().getAppConfig();
        return config == null ? null : config.appFunctionRouter;
    }

    /**
     * Starts the app's message client once the user has accepted the privacy policy; it connects
     * only when someone is logged in.
     */
    public void init() {
        app.chatpush.ChatMessageDispatcher.getInstance().start();
    }

    /**
     * Opens a route: a client url (app://...) or a web address.
     */
    public void openRoute(String route) {
        BaseFunctionRouter router = router();
        if (router == null || TextUtils.isEmpty(route)) {
            MLog.w(TAG, "openRoute skipped: " + route);
            return;
        }
        router.openUrl(route);
    }

    public void openClientUrl(String url) {
        BaseFunctionRouter router = router();
        if (router == null || TextUtils.isEmpty(url)) {
            MLog.w(TAG, "openClientUrl skipped: " + url);
            return;
        }
        router.handleClientUrl(url, "", null);
    }

    /**
     * Shows the recharge offer the server sent; paying is up to the router's recharge page.
     */
    public void openRecharge(Recharge recharge) {
        BaseFunctionRouter router = router();
        if (router == null || recharge == null) {
            return;
        }
        router.showRecharge(recharge);
    }

    /**
     * Starts a prepared intent with the given flags, from the page in front when there is one.
     */
    public void startIntent(Intent intent, int flags) {
        if (intent == null) {
            return;
        }
        intent.addFlags(flags);
        Activity activity = RuntimeData.getInstance().getCurrentActivity();
        Context context = activity != null ? activity : RuntimeData.getInstance().getContext();
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Records the state a web page reached ("close" when its screen closed), with its url (may be
     * empty), as temp data "web_state" / "web_state_url" for the screen shown next.
     */
    public void notifyWebState(String url, String state) {
        MLog.i(TAG, "web state " + state + " " + url);
        app.base.DataManager.getInstance().put("web_state", state);
        app.base.DataManager.getInstance().put("web_state_url", url);
    }

    /**
     * Replaces the signed-in user kept in memory; null forgets it (on logout).
     */
    public void setUser(com.app.model.protocol.bean.User user) {
        com.app.model.BaseRuntimeData.getInstance().setUser(user);
    }

    /**
     * Opens the home screen with the given intent flags (e.g. a new task clearing the old one).
     */
    public void startHome(Class<? extends Activity> home, int flags) {
        if (home == null) {
            return;
        }
        Context context = RuntimeData.getInstance().getContext();
        if (context == null) {
            return;
        }
        startIntent(new Intent(context, home), flags);
    }
}
