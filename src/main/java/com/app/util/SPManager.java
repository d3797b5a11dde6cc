package com.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.model.RuntimeData;

/**
 * Key-value store of the app on top of one SharedPreferences file. getInstance(Context) binds it
 * to the application context; getInstance() uses the context that RuntimeData holds.
 */
public class SPManager {

    private static final String SP_NAME = "app_sp";

    private static volatile SPManager instance;

    private final SharedPreferences preferences;

    private SPManager(Context context) {
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        preferences = app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SPManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SPManager.class) {
                if (instance == null) {
                    instance = new SPManager(context);
                }
            }
        }
        return instance;
    }

    public static SPManager getInstance() {
        if (instance == null) {
            return getInstance(RuntimeData.getInstance().getContext());
        }
        return instance;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /** A flag of the logged-in user: the key is prefixed with the user's id. */
    public boolean getUserIdBoolean(String key, boolean defValue) {
        return getBoolean(userKey(key), defValue);
    }

    public void putUserIdBoolean(String key, boolean value) {
        putBoolean(userKey(key), value);
    }

    private static String userKey(String key) {
        return RuntimeData.getInstance().getUserId() + "_" + key;
    }
}
