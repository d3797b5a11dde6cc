package com.app.controller;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;

import com.app.activity.CoreApplication;
import com.app.model.RuntimeData;
import com.app.util.MLog;

/**
 * Application base of the app: follows which activity is in front and whether any is started
 * (RuntimeData.getCurrentActivity(), isBack()), and whether the network can be used
 * (RuntimeData.isNetUsable).
 */
public class BaseApplication extends CoreApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                RuntimeData.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                RuntimeData.getInstance().activityStarted();
            }

            @Override
            public void onActivityResumed(Activity activity) {
                RuntimeData.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                RuntimeData.getInstance().activityStopped();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (RuntimeData.getInstance().getCurrentActivity() == activity) {
                    RuntimeData.getInstance().setCurrentActivity(null);
                }
            }
        });
        watchNetwork();
    }

    private void watchNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return;
        }
        try {
            cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    RuntimeData.getInstance().setNetUsable(true);
                }

                @Override
                public void onLost(Network network) {
                    RuntimeData.getInstance().setNetUsable(false);
                }
            });
        } catch (Exception e) {
            MLog.e("start", "network callback " + e.getMessage());
        }
    }
}
