package com.app.activity;

import android.app.Application;

/**
 * The Application of the framework; getApplication() hands it to code that has no context of its
 * own.
 */
public class CoreApplication extends Application {

    private static CoreApplication application;

    public static CoreApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }
}
