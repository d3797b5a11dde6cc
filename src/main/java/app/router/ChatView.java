package app.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.activity.CoreActivity;
import com.app.model.RuntimeData;
import com.app.model.form.Form;
import com.app.model.protocol.bean.AuthVersion;
import com.app.model.protocol.bean.ClientUrl;
import com.app.model.protocol.bean.InterAction;
import com.app.util.MLog;

import java.util.HashMap;
import java.util.Map;

import app.api.MainBridge;
import app.api.RouterCallback;
import app.api.ServiceLocator;
import callback.DownloadCallback;

/**
 * The router's base: how a page is opened (with a form, a text parameter, flags, for a result),
 * the client urls every app understands (web addresses, login, logout, the home tabs), and what
 * happens when the server says the session is gone. BaseFunctionRouter adds the urls of the app's
 * features, the app's AppRouter the screens.
 */
public abstract class ChatView implements RouterCallback {

    /** Values handed from one page to the next (a group chat to open ...), by name. */
    private final Map<String, Object> paramStore = new HashMap<String, Object>();

    /** The app's bridge: configuration, stored values, the current activity. */
    public MainBridge getAppController() {
        return ServiceLocator.getInstance();
    }

    public Map<String, Object> getParamStore() {
        return paramStore;
    }

    /** Forgets what was handed between pages, as when the user logs out. */
    public void clearState() {
        paramStore.clear();
    }

    /** Runs once the first screen is up. */
    public void afterAppStart() {
    }

    // ---- opening pages ----

    private Activity currentActivity() {
        return RuntimeData.getInstance().getCurrentActivity();
    }

    private void start(Intent intent, int requestCode) {
        Activity activity = currentActivity();
        if (activity != null) {
            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        } else {
            Context context = getAppController().getContext();
            if (context == null) {
                MLog.e("router", "no context to open " + intent.getComponent());
                return;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private Intent intentFor(Class<? extends Activity> clz) {
        Activity activity = currentActivity();
        Context context = activity != null ? activity : getAppController().getContext();
        return new Intent(context, clz);
    }

    public void startActivity(Class<? extends Activity> clz) {
        getAppController().openActivity(clz, null, false, -1);
    }

    public void startActivityForResult(Class<? extends Activity> clz, int requestCode) {
        getAppController().openActivity(clz, null, false, requestCode);
    }

    /** The page reads the form with CoreActivity.getParam(). */
    public void startActivityWithForm(Class<? extends Activity> clz, Form form) {
        getAppController().openActivity(clz, form, form != null && form.closeCurrentPage, -1);
    }

    public void startActivityForResultWithForm(Class<? extends Activity> clz, Form form, int requestCode) {
        getAppController().openActivityForResult(clz, form, requestCode);
    }

    /** The page reads the text with CoreActivity.getParamStr(). */
    public void startActivityWithParam(Class<? extends Activity> clz, String param) {
        getAppController().startActivityWithTag(clz, param, -1);
    }

    public void startActivityForResultWithParam(Class<? extends Activity> clz, String param, int requestCode) {
        getAppController().startActivityWithTag(clz, param, requestCode);
    }

    public void startActivityWithFlags(Class<? extends Activity> clz, int flags) {
        Intent intent = intentFor(clz);
        intent.addFlags(flags);
        start(intent, -1);
    }

    /** Opens the page; with closeCurrent the page in front closes. */
    public void startActivityWithOption(Class<? extends Activity> clz, boolean closeCurrent) {
        getAppController().openActivity(clz, null, closeCurrent, -1);
    }

    public void openActivity(Class<? extends Activity> clz, String param) {
        startActivityWithParam(clz, param);
    }

    // ---- client urls ----

    /** Hands a client url (app://...) or a web address to the router. */
    public void openUrl(String url) {
        handleClientUrl(url, "", null);
    }

    public void navigate(String url) {
        openUrl(url);
    }

    /** Shows a tab of the main screen, by its place. */
    public void navigateTo(int index) {
        openMain(String.valueOf(index));
    }

    /** Shows a tab of the main screen, by its name. */
    public void navigateTo(String tabName) {
        openMain(tabName);
    }

    public void openHome(String tabName) {
        openMain(tabName);
    }

    /** A call invitation's url: the same client urls as everywhere else. */
    public void openCallUrl(String url) {
        openUrl(url);
    }

    /** The page the server names with an error (error_url). */
    public void showErrorUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            openUrl(url);
        }
    }

    /** A web page inside the app. */
    public void openWebUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            openWebActivity(url, true);
        }
    }

    /**
     * The client urls every app understands: web addresses, the server's pages, login, logout and the home tabs. True
     * when the url was handled here.
     */
    public boolean handleClientUrl(String url, String type, DownloadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        if (interceptUrl(url)) {
            return true;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            openWebUrl(url);
            return true;
        }
        if (url.startsWith("url://") || url.startsWith("urls://")) {
            // a page of the app's server, in the web screen
            openWebUrl(RuntimeData.getInstance().getURL(url));
            return true;
        }
        if (url.startsWith("app://users/login") || url.equals("app://login")) {
            openLogin();
            return true;
        }
        if (url.startsWith("app://users/logout") || url.equals("app://logout")) {
            logout();
            return true;
        }
        if (url.startsWith("app://web")) {
            String address = new ClientUrl(url).getQuery("url");
            openWebUrl(address);
            return true;
        }
        return false;
    }

    /** A url from outside the app (a link, a notification): the same client urls. */
    public boolean handleDeepLink(String uri, String params, DownloadCallback callback) {
        return handleClientUrl(uri, params, callback);
    }

    /** Whether the app takes this url itself before the router looks at it. */
    public boolean interceptUrl(String url) {
        return false;
    }

    // ---- session ----

    /** Ends the session here and opens the login screen. */
    public void logout() {
        getAppController().logout();
        openLogin();
    }

    /** The server no longer knows the session (error -100): log in again. */
    public void handleSessionError(String sid, String errorUrl) {
        MLog.i("router", "session ended " + sid);
        getAppController().logout();
        if (!TextUtils.isEmpty(errorUrl)) {
            openUrl(errorUrl);
        } else {
            openLogin();
        }
    }

    /** The request needs a logged-in user (error -101). */
    public void handleNeedLogin() {
        showLogin(true, false);
    }

    /** The request needs a verified user (error -102): the real person check. */
    public void handleNeedVerify() {
        openRealPersonAuth();
    }

    /**
     * Opens the login screen; with clearSession the old session is dropped first, with finishCurrent
     * the page in front closes.
     */
    public void showLogin(boolean clearSession, boolean finishCurrent) {
        if (clearSession) {
            getAppController().logout();
        }
        Activity activity = currentActivity();
        openLogin();
        if (finishCurrent && activity != null) {
            activity.finish();
        }
    }

    /** The server blocks this account from logging in: its tip, then the login screen. */
    public void showBlockLogin(InterAction interAction) {
        CoreActivity activity = RuntimeData.getInstance().getCurrentCoreActivity();
        if (activity != null && interAction != null && !TextUtils.isEmpty(interAction.getContent())) {
            activity.showToast(interAction.getContent());
        }
        showLogin(true, false);
    }

    /** Whether the page in front may be closed by an app://go_back url. */
    public boolean canGoBack() {
        Activity activity = currentActivity();
        return activity != null && !activity.isTaskRoot();
    }

    /** Districts where the app shows its review (Au) screens, from the launcher's auth_version. */
    public boolean isAuthBlockDistrict() {
        Object value = getAppController().readValue("auth_version", false);
        return value instanceof AuthVersion && ((AuthVersion) value).isIs_auth_block_district();
    }

    // ---- pages every app has, named by the app's own router ----

    public abstract void openMain(String tabName);

    public abstract void openLogin();

    public abstract void openRealPersonAuth();

    public abstract void openWebActivity(String url, boolean needParams);

    /** The id card check of the given kind (ali_face_verify ...). */
    public void openIdCardAuth(String type) {
        openRealNameAuth(type);
    }

    public void openCompleteProfile() {
        openPerfectInfo();
    }

    public void openEditProfile() {
        openEditInfo();
    }

    public void openVisitors() {
        openWatcherTab();
    }

    public abstract void openPerfectInfo();

    public abstract void openEditInfo();

    public abstract void openWatcherTab();
}
