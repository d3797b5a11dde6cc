package com.tencent.wxop.stat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * App-wide statistics settings.
 */
public class StatConfig {
    public static final String APP_KEY_META = "TA_APPKEY";
    private static String appKey = null;

    /**
     * The statistics app key: the one set in code, else the manifest meta-data TA_APPKEY, else
     * null.
     */
    public static synchronized String getAppKey(Context context) {
        if (appKey != null) {
            return appKey;
        }
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(APP_KEY_META);
                if (value != null) {
                    appKey = value.toString();
                }
            }
        } catch (Exception e) {
            // Package not found: no key.
        }
        return appKey;
    }

    public static synchronized void setAppKey(String key) {
        appKey = key;
    }
}
