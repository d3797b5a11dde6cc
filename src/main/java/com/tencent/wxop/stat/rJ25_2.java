package com.tencent.wxop.stat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reads the device state the statistics reports carry.
 */
public class rJ25_2 {
    private static volatile rJ25_2 instance;
    private final Context context;

    private rJ25_2(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The single instance, made on first use.
     */
    public static rJ25_2 za13(Context context) {
        if (instance == null) {
            synchronized (rJ25_2.class) {
                if (instance == null) {
                    instance = new rJ25_2(context);
                }
            }
        }
        return instance;
    }

    /**
     * Name of the active network connection ("WIFI", "MOBILE", ...), or null when offline or
     * unknown.
     */
    public String SI10() {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return null;
            }
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return null;
            }
            return info.getTypeName();
        } catch (SecurityException e) {
            // No ACCESS_NETWORK_STATE permission.
            return null;
        }
    }
}
