// Stands in for Umeng's com.umeng.commonsdk.statistics.common.MLog: tagged logging to android.util.Log.
package com.umeng.commonsdk.statistics.common;

import android.util.Log;

public class MLog {
    public static boolean DEBUG = false;

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
