package com.tencent.wxop.stat.b;

import android.content.Context;

import com.tencent.wxop.stat.rJ25_2;

import org.json.JSONObject;

import statutil.CommonInfo;
import statutil.CommonUtil;
import com.app.util.JsonUtil;
import statutil.ReportLogger;

public final class d {

    /**
     * 单例实例
     */
    public static CommonInfo UL2 = null;
    /**
     * 日志的实例
     */
    public static ReportLogger ll3 = CommonUtil.getLogger();
    /**
     * 额外数据
     */
    public static JSONObject ij4;
    public Integer wd0 = null;
    public String tJ1 = null;

    static {
        ij4 = new JSONObject();
    }

    public d(Context context) {
        try {
            // Sets the shared static instance, so building any d also fills the singleton that wd0
            // reads.
            UL2 = tJ1(context);

            wd0 = CommonUtil.getVersionCode(context.getApplicationContext());

            rJ25_2 deviceManager = rJ25_2.za13(context);

            tJ1 = deviceManager.SI10();
        } catch (Throwable t) {
            ll3.error(t);
        }
    }

    /**
     * 获取单例
     *
     * @param context 上下文
     * @return 单例
     */
    public static synchronized CommonInfo tJ1(Context context) {
        if (UL2 == null) {
            // The application context is used so the shared instance never holds an Activity.
            UL2 = new CommonInfo(context.getApplicationContext(), (byte) 0);
        }
        return UL2;
    }

    public final void wd0(JSONObject jsonObject, Thread thread) {
        Object obj;
        JSONObject deviceInfoJson = new JSONObject();
        obj = deviceInfoJson;
        try {
            // Common data is skipped when the constructor failed before the singleton was set;
            // "cn" is still written.
            if (null != UL2) {
                UL2.fillCommonData(deviceInfoJson, thread);
            }
            JsonUtil.put(deviceInfoJson, "cn", this.tJ1);
            if (this.wd0 != null) {
                deviceInfoJson.put("tn", this.wd0);
            }

            String name = "ev";
            // With a thread the block goes under "errkv" as a JSON string; without one it goes
            // under "ev" as a nested object.
            if (thread != null) {
                name = "errkv";
                obj = deviceInfoJson.toString();
            }
            jsonObject.put(name, obj);
            // "eva" is written only when the shared extra data holds at least one entry.
            if (null != ij4 && ij4.length() > 0) {
                jsonObject.put("eva", ij4);
            }
        } catch (Throwable ex) {
            ll3.error(ex);
        }
    }
}
