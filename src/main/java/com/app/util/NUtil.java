/*
 * Wraps the native library "util" around one native handle kept in a static field. initutil
 * creates the handle once from the app context and an optional string; get, get1, post and reset
 * do nothing, or return "", until then. release frees the handle and sets it to 0, so a later
 * initutil creates a new one. get and post also pass the privacy-policy dialog flag to native
 * code, while get1 does not.
 */
package com.app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.app.model.RuntimeData;
import com.app.model.net.NameValuePair;

import java.util.List;

public class NUtil {
    /**
     * Native handle, where 0 means not initialized or already released; every native call checks
     * it first.
     */
    private static long context = 0;
    static {
        try {
            // Runs once when the class is first used, before any native method can be called.
            System.loadLibrary("util");
        } catch (Exception ex){}
    }

    public static boolean checkSelfPermission(Context context, String permission) {
       // Below API 23 permissions are granted at install time, so this always returns true.
       return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED : true;
    }

    /**
     * Returns "" when there is no handle or the key is empty; otherwise it returns whatever
     * getData gives back.
     */
    public static String get(String key){
        String result = "";
        if(context == 0 || TextUtils.isEmpty(key)){
           return result;
        }
        result = getData(context,key, RuntimeData.getInstance().hasShownPrivacyPolicyDialog());
        return result;
    }

    /**
     * The Context parameter is not used; only the static handle is passed to getData2.
     */
    public static String get1(Context context, String key){
        String result = "";
        try {
            if(NUtil.context == 0 || TextUtils.isEmpty(key)){
                return result;
            }

        }catch (Exception e){
            Log.e("NUtil", e.getMessage());
        }

        result = getData2(NUtil.context,key);
        return result;
    }

    public static void initutil(){
        initutil(null);
    }

    /**
     * Only the first call after startup or release creates a handle; a later call with a different
     * string is ignored until release().
     */
    public static void initutil(String str){
        MLog.i("jdoe", "privateKey:"+(TextUtils.isEmpty(str) ? "empty" : "set"));
        if(context == 0){
            context = init(RuntimeData.getInstance().getContext(), str);
        }
    }

    public static void reset(){
        reset(0);
    }

    /**
     * Synchronized on the class so that concurrent resets reach the native handle one at a time.
     */
    public synchronized static void reset(int type){
        if(context == 0){
            return;
        }
        NUtil.reset(context, type);
    }

    public static void release(){
        if(context != 0){
            release(context);
        }
        context = 0;
    }

    /**
     * Silently drops the list when there is no handle.
     */
    public static void post(List<NameValuePair> list) {
            if(context == 0){
                return;
            }
            getData1(context,list, RuntimeData.getInstance().hasShownPrivacyPolicyDialog());
    }


    private static native long init(Context context, String str);

    private static native void reset(long context, int type);

    private static native void getData1(long context, Object list, boolean bl);

    private static native String getData(long context, String key, boolean bl);

    private static native String getData2(long context, String key);

    private static native void release(long context);
}
