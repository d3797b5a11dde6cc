// Stands in for Umeng's analytics SDK class com.umeng.analytics.MobclickAgent, a service that
// cannot be reached here: reported errors go to the log only.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void reportError(Context context, String error) {
        Log.e("MobclickAgent", String.valueOf(error));
    }
}
