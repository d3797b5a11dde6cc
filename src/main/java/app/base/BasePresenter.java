/*
 * Shared presenter base that tracks request callbacks so they can be cancelled together, picks a
 * view from several overridable getters, and turns each server response into usable data or a
 * routed error action. In checkResponse a null response is reported to the view as a network
 * problem. A non-null response may first trigger a location refresh, and its error code then sends
 * it to the session, login, verification or url handlers of the lazily created router. The
 * DataManager getters all return the same singleton.
 */
package app.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.app.core.R;
import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.CoreProtocol;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;
import com.app.util.Util;

import app.api.MainBridge;
import app.api.ServiceLocator;
import app.mvp.BaseView;
import app.permission2.PermissionRequester;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public abstract class BasePresenter extends fl.Presenter {

    public MainBridge router = null;

    /**
     * Held weakly so a registered callback can still be garbage-collected; the set stays null
     * until the first addCallback.
     */
    public Set<WeakReference<RequestDataCallback>> callbacks = null;

    /**
     * Synchronized with addCallback so the set is not changed while it is walked; callbacks
     * already collected are skipped, and the set is emptied so each entry is cancelled at most
     * once.
     */
    public synchronized void cancelCallbacks() {
        if (callbacks != null && callbacks.size() > 0) {
            for (WeakReference<RequestDataCallback> reference : callbacks) {
                RequestDataCallback callback = reference.get();
                if (callback != null) {
                    callback.cancel();
                }
            }
            callbacks.clear();
        }
    }

    public void cancelAllRequests() {
        cancelCallbacks();
    }

    public void onResume() {
    }



    /**
     * The view this presenter reports to. Subclasses override this or one of the named
     * variants below; the first variant that gives a view is used.
     */
    public BaseView getView() {
        BaseView view = getPresenterView();
        if (view == null) {
            view = getBaseView();
        }
        if (view == null) {
            view = getChatView();
        }
        return view;
    }

    public BaseView getPresenterView() {
        return null;
    }

    public BaseView getBaseView() {
        return null;
    }

    public BaseView getChatView() {
        return null;
    }


    public void openUrl(String url) {
        ServiceLocator.getInstance().getRouter().openUrl(url);
    }

    public boolean checkResponse(CoreProtocol obj, boolean showNetError) {
        // Off the main thread the response is never treated as usable and no view method runs, so
        // the caller gets false with nothing shown.
        if (!Util.isMainThread()) {
            return false;
        }
        boolean isOK = false;
        // A null response counts as a failed request: with a network, the view gets a generic
        // failure text only when showNetError is set; without one, showNetError picks netUnable
        // over netUnablePrompt.
        if (obj == null) {
            if (MLog.debug) {
                Log.i("alder", "checkCallbackData:obj==null 当前线程id:" + android.os.Process.myTid());
            }
            if (Util.isNetworkAvailable()) {
                MLog.i("alder", "isNetAvailable");
                if (getView() != null && showNetError) {
                    String msg = RuntimeData.getInstance().getContext().getString(R.string.error_request_fail);
                    getView().requestDataFail(msg);
                }
            } else if (showNetError) {
                MLog.i("alder", "netUnable");
                if (getView() != null) {
                    getView().netUnable();
                }
            } else {
                MLog.i("alder", "netUnablePrompt");
                if (getView() != null) {
                    getView().netUnablePrompt();
                }
            }
        } else {
            // Runs on any non-null response, whatever its error code, but only when both location
            // permissions are granted.
            if (obj.getLocation_update() == 1 && PermissionRequester.getInstance2().hasPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                getRouter().fetchLocation(null);
            }
            // Codes -100, -101 and -102 return false after their handler runs, and any other
            // non-zero code with an error url opens that url. Example: error 5 with an empty url
            // reaches the else branch and returns true.
            if (obj.getError() == -100) {
                getRouter().getRouter().handleSessionError(obj.getSid(), obj.getError_url());
            } else if (obj.getError() == -101) {
                getRouter().getRouter().handleNeedLogin();
            } else if (obj.getError() == -102) {
                getRouter().getRouter().handleNeedVerify();
            } else if (obj.getError() != 0 && !TextUtils.isEmpty(obj.getError_url())) {
                MLog.i("alder", "当前错误url不为空:" + obj.getError_url());
                getRouter().getRouter().openUrl(obj.getError_url());
            } else {
                // -4 still counts as usable data but also shows the login screen.
                if (obj.getError() == -4) {
                    getRouter().getRouter().showLogin(true, true);
                }
                isOK = true;
            }
        }
        return isOK;
    }

    public MainBridge getRouter() {
        // Bound to the ServiceLocator singleton on first use, so a caller may set router
        // beforehand to use another bridge.
        if (router == null){
            router = ServiceLocator.getInstance();
        }
        return router;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onAttach(Context context) {
    }

    public void onStop() {

    }

    /**
     * Each call wraps the callback in a new WeakReference, which compares by identity, so
     * registering one callback twice stores two entries and cancels it twice.
     */
    public synchronized void addCallback(RequestDataCallback callback) {
        if (callbacks == null) {
            callbacks = new HashSet<WeakReference<RequestDataCallback>>();
        }
        callbacks.add(new WeakReference<RequestDataCallback>(callback));
    }


    /** Server expiry (seconds) of the data this presenter shows; 0 for none. */
    public long expiredAt = 0;

    /** Values kept in memory between screens, and the app's router. */
    public DataManager getDataManager() {
        return DataManager.getInstance();
    }

    /** The values kept between screens (same as getDataManager). */
    public DataManager getCache() {
        return getDataManager();
    }

    public DataManager getPrefs() {
        return getDataManager();
    }

    public DataManager getPreferences() {
        return getDataManager();
    }

    public DataManager expiredAt() {
        return getDataManager();
    }

    /** Same as checkResponse: true when the response may be shown as data. */
    public boolean handleProtocol(CoreProtocol obj, boolean showNetError) {
        return checkResponse(obj, showNetError);
    }

    /** Hands an api address or client url to the app's url handler. */
    public void requestData(String url) {
        // Null or empty urls are ignored rather than passed to the router.
        if (!TextUtils.isEmpty(url)) {
            getRouter().openUrl(url);
        }
    }

    /** The logged-in user. */
    public User getCurrentUser() {
        return BaseRuntimeData.getInstance().getUser();
    }

    /** Called once from release(), after the requests were cancelled. */
    public void onDestroy() {
    }

    @Override
    public void release() {
        super.release();
        onDestroy();
    }
}
