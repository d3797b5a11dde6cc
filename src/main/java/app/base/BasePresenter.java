package app.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.app.core.R;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.CoreProtocol;
import com.app.util.MLog;
import com.app.util.Util;

import api.MainBridge;
import api.ServiceLocator;
import app.mvp.BaseView;
import app.permission2.PermissionRequester;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public abstract class BasePresenter {

    public MainBridge router = null;

    /**
     * Callbacks are held weakly so that registering one does not keep it alive; collected entries
     * are skipped on cancel.
     */
    public Set<WeakReference<RequestDataCallback>> callbacks = null;

    /**
     * Synchronized with addCallback so the set is not changed during iteration. Cancels every live
     * callback, then forgets all entries.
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



    public abstract BaseView getView();


    public void openUrl(String url) {
        ServiceLocator.getInstance().getNavigator().openUrl(url);
    }

    /**
     * Returns true only on the main thread, for a non-null response whose error is not routed
     * elsewhere. Off the main thread it returns false without touching the view.
     */
    public boolean checkResponse(CoreProtocol obj, boolean showNetError) {
        if (!Util.isMainThread()) {
            return false;
        }
        boolean isOK = false;
        if (obj == null) {
            if (MLog.debug) {
                Log.i("alder", "checkCallbackData:obj==null 当前线程id:" + android.os.Process.myTid());
            }
            // With the network up, a null response shows a failure only if showNetError is set.
            // With it down, showNetError chooses netUnable over netUnablePrompt.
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
            // Location refresh needs both fine and coarse location permission.
            if (obj.getLocation_update() == 1 && PermissionRequester.getInstance2().hasPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                getRouter().updateLocation(null);
            }
            // Codes -100, -101 and -102 go to the navigator and return false. Any other non-zero
            // code with an error URL opens that URL.
            if (obj.getError() == -100) {
                getRouter().getNavigator().handleSessionError(obj.getSid(), obj.getError_url());
            } else if (obj.getError() == -101) {
                getRouter().getNavigator().handleNeedLogin();
            } else if (obj.getError() == -102) {
                getRouter().getNavigator().handleNeedVerify();
            } else if (obj.getError() != 0 && !TextUtils.isEmpty(obj.getError_url())) {
                MLog.i("alder", "当前错误url不为空:" + obj.getError_url());
                getRouter().getNavigator().openUrl(obj.getError_url());
            } else {
                // -4 still counts as OK after the login prompt, as does any non-zero code without
                // an error URL.
                if (obj.getError() == -4) {
                    getRouter().showLogin(true, true);
                }
                isOK = true;
            }
        }
        return isOK;
    }

    /**
     * Resolves the ServiceLocator instance on first use.
     */
    public MainBridge getRouter() {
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
     * The set is created on the first registration.
     */
    public synchronized void addCallback(RequestDataCallback callback) {
        if (callbacks == null) {
            callbacks = new HashSet<WeakReference<RequestDataCallback>>();
        }
        callbacks.add(new WeakReference<RequestDataCallback>(callback));
    }

}
