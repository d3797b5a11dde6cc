// Stands in for com.heytap.msp.push.HeytapPushManager (OPPO / HeyTap push SDK), which no registry
// here serves. The push service lives on OPPO phones only: this stand-in finds no such service,
// so isSupportPush() is false, registering reports failure and there is no register id.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    /**
     * Result code given to onRegister when the push service is not there.
     */
    public static final int ERROR_SERVICE_NOT_AVAILABLE = -2;
    private static Context appContext;
    private static boolean debug;
    private static String registerId;

    public static void init(Context context, boolean debugMode) {
        appContext = context == null ? null : context.getApplicationContext();
        debug = debugMode;
    }

    public static boolean isSupportPush() {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        registerId = null;
        if (callback != null) {
            callback.onRegister(ERROR_SERVICE_NOT_AVAILABLE, null);
        }
    }

    public static String getRegisterID() {
        return registerId;
    }
}
