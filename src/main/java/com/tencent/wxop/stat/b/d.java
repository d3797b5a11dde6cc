/*
 * Gathers device and network details for statistics reports. The constructor fills the shared
 * CommonInfo singleton, the app version code and the current network name, and logs any failure
 * instead of throwing. encode writes these into the given JSON, as an object under "ev", or as a
 * string under "errkv" when a thread is passed, and adds the static extraData under "eva" when it
 * is not empty. commonInfo, logger and extraData are static, so every instance shares them.
 */
package com.tencent.wxop.stat.b;

import android.content.Context;

import com.tencent.wxop.stat.NetworkManager;

import org.json.JSONObject;

import statutil.CommonInfo;
import statutil.CommonUtil;
import com.app.util.JsonUtil;
import statutil.ReportLogger;

public final class d {

    /**
     * 单例实例
     */
    public static CommonInfo commonInfo = null;
    /**
     * 日志的实例
     */
    public static ReportLogger logger = CommonUtil.getLogger();
    /**
     * 额外数据
     */
    public static JSONObject extraData;
    public Integer versionCode = null;
    public String networkName = null;

    static {
        extraData = new JSONObject();
    }

    public d(Context context) {
        try {
            // Sets the shared static instance, so building any d also fills the singleton that
            // encode reads.
            commonInfo = getCommonInfo(context);

            versionCode = CommonUtil.getVersionCode(context.getApplicationContext());

            NetworkManager networkManager = NetworkManager.getInstance(context);

            networkName = networkManager.getCurNetwrokName();
        } catch (Throwable t) {
            logger.error(t);
        }
    }

    /**
     * 获取单例
     *
     * @param context 上下文
     * @return 单例
     */
    public static synchronized CommonInfo getCommonInfo(Context context) {
        // Synchronized lazy creation, so concurrent callers get one CommonInfo built from the
        // application context.
        if (commonInfo == null) {
            commonInfo = new CommonInfo(context.getApplicationContext(), (byte) 0);
        }
        return commonInfo;
    }

    public final void encode(JSONObject jsonObject, Thread thread) {
        Object obj;
        JSONObject deviceInfoJson = new JSONObject();
        obj = deviceInfoJson;
        try {
            // commonInfo stays null if no constructor has reached getCommonInfo, and then the
            // common fields are left out.
            if (null != commonInfo) {
                commonInfo.fillCommonData(deviceInfoJson, thread);
            }
            JsonUtil.put(deviceInfoJson, "cn", this.networkName);
            if (this.versionCode != null) {
                deviceInfoJson.put("tn", this.versionCode);
            }

            String name = "ev";
            // Passing a thread changes the output from {"ev": {...}} to {"errkv": "{...}"}, with
            // the same fields as a JSON string.
            if (thread != null) {
                name = "errkv";
                obj = deviceInfoJson.toString();
            }
            jsonObject.put(name, obj);
            if (null != extraData && extraData.length() > 0) {
                jsonObject.put("eva", extraData);
            }
        } catch (Throwable ex) {
            logger.error(ex);
        }
    }
}
