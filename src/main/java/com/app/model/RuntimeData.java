package com.app.model;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.app.activity.CoreActivity;
import com.app.model.protocol.bean.Location;
import com.app.util.LocalManageUtil;
import com.app.util.MLog;
import com.app.util.SPManager;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import network.NetCallback;

/**
 * What the app knows while it runs: the config it started with, the server addresses, the login
 * state, the activity in front and whether the network can be used. One instance per process;
 * the first one made (BaseRuntimeData, handed to ServiceLocator at start) is the one getInstance()
 * returns.
 */
public class RuntimeData {

    private static RuntimeData instance;

    public UrlManager urlManager = null;
    public boolean isLogin = false;
    public boolean isNetUsable = true;

    private Context context;
    private AppConfig appConfig;
    private WeakReference<AppCompatActivity> currentActivity = null;
    private Location location = null;
    private int startedActivities = 0;
    private String appSessionId = "";
    private boolean lazyInited = false;
    private final Map<String, NetCallback> netCallbacks = new LinkedHashMap<String, NetCallback>();

    protected RuntimeData() {
        synchronized (RuntimeData.class) {
            if (instance == null) {
                instance = this;
            }
        }
    }

    public static RuntimeData getInstance() {
        if (instance == null) {
            return BaseRuntimeData.getInstance();
        }
        return instance;
    }

    /**
     * Keeps the application context and the config, and opens the server address list. The login
     * state of the last run is restored.
     */
    public void init(Context context, AppConfig config) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.appConfig = config;
        this.appSessionId = UUID.randomUUID().toString();
        this.urlManager = new UrlManager(config.urls, this.context);
        this.isLogin = SPManager.getInstance(this.context).getBoolean("login_status", false);
        MLog.i("start", "RuntimeData init url:" + urlManager.currentUrl + " login:" + isLogin);
    }

    /**
     * Work left until the user has agreed to the privacy policy.
     */
    public void initLazy() {
        if (lazyInited) {
            return;
        }
        lazyInited = true;
        MLog.i("start", "RuntimeData initLazy");
    }

    public Context getContext() {
        return context;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public String getLang() {
        if (context == null) {
            return "zh";
        }
        return LocalManageUtil.getSetLanguageLocale(context).getLanguage();
    }

    public String getUserId() {
        return SPManager.getInstance().getString(CoreConst.USER_ID, "");
    }

    public boolean getLoginStatus() {
        return isLogin;
    }

    public void setLoginStatus(boolean isLogin) {
        this.isLogin = isLogin;
        SPManager.getInstance().putBoolean("login_status", isLogin);
    }

    public boolean hasShownPrivacyPolicyDialog() {
        return SPManager.getInstance().getBoolean(CoreConst.HASAGREE_PRIVACY_POLICY, false);
    }

    /**
     * Remembers that the user has agreed to the privacy policy.
     */
    public void setShownPrivacyPolicyDialog() {
        SPManager.getInstance().putBoolean(CoreConst.HASAGREE_PRIVACY_POLICY, true);
        initLazy();
    }

    public String getURL(String path) {
        if (urlManager == null) {
            return path;
        }
        return urlManager.getURL(path, false);
    }

    public void setCurrentActivity(Activity activity) {
        if (activity instanceof AppCompatActivity) {
            currentActivity = new WeakReference<AppCompatActivity>((AppCompatActivity) activity);
        } else if (activity == null) {
            currentActivity = null;
        }
    }

    public AppCompatActivity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public CoreActivity getCurrentCoreActivity() {
        AppCompatActivity activity = getCurrentActivity();
        return activity instanceof CoreActivity ? (CoreActivity) activity : null;
    }

    /**
     * Counts the activities that are started; with none started the app is in the background.
     */
    public void activityStarted() {
        startedActivities++;
    }

    public void activityStopped() {
        if (startedActivities > 0) {
            startedActivities--;
        }
    }

    public boolean isBack() {
        return startedActivities <= 0;
    }

    public boolean getBack() {
        return isBack();
    }

    public String getAppSessionId() {
        return appSessionId;
    }

    /** The push client id, once the push service has given one. */
    public String getCid() {
        return SPManager.getInstance().getString("push_cid", "");
    }

    public Location getLocation() {
        return location;
    }

    public void updateLocation(Location location) {
        if (location != null) {
            this.location = location;
        }
    }

    public void addStatisticalEvent(String event, String value) {
        MLog.i("statistical", event + ":" + value);
    }

    public boolean isLowMemory() {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.lowMemory;
    }

    public boolean isSDCardExternalStore() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Whether files go to the app's own folder on external storage (no storage permission
     * needed), which is the case whenever that storage is mounted.
     */
    public boolean isSDCardPrivateStore() {
        return context != null && context.getExternalFilesDir(null) != null && isSDCardExternalStore();
    }

    /**
     * Keeps the callback under its tag (a later one with the same tag replaces it) until the
     * network is usable again.
     */
    public void registerNetCallback(String tag, NetCallback callback) {
        if (TextUtils.isEmpty(tag) || callback == null) {
            return;
        }
        synchronized (netCallbacks) {
            netCallbacks.put(tag, callback);
        }
    }

    public void unRegisterNetCallback(String tag) {
        synchronized (netCallbacks) {
            netCallbacks.remove(tag);
        }
    }

    /**
     * Records whether the network can be used; when it comes back, every waiting callback runs
     * once.
     */
    public void setNetUsable(boolean usable) {
        boolean wasUsable = isNetUsable;
        isNetUsable = usable;
        if (!usable || wasUsable) {
            return;
        }
        NetCallback[] waiting;
        synchronized (netCallbacks) {
            waiting = netCallbacks.values().toArray(new NetCallback[0]);
            netCallbacks.clear();
        }
        for (NetCallback callback : waiting) {
            callback.netCallback();
        }
    }
}
