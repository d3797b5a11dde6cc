/*
 * Defines a NETWORK_DETECTOR statistics event. Every instance passes the single static
 * reportedInfo, whose app key is set once in the static block, to the parent together with 0. On
 * encoding it adds the app key that StatConfig returns for this event's context.
 */
package com.tencent.wxop.stat.a;

import android.content.Context;

import com.tencent.wxop.stat.StatConfig;
import com.tencent.wxop.stat.StatSpecifyReportedInfo;

import org.json.JSONObject;

import statevent.StatEvent;
import statevent.StatEventType;
import com.app.util.JsonUtil;

/**
 * 事件类型[NETWORK_DETECTOR]的事件。
 */
public final class f extends StatEvent {

    public static final StatSpecifyReportedInfo reportedInfo = new StatSpecifyReportedInfo();

    static {
        reportedInfo.setAppKey("YOUR_APP_KEY");
    }

    public f(Context context) {
        super(context, 0, reportedInfo);
    }

    @Override
    public final StatEventType getType() {
        return StatEventType.NETWORK_DETECTOR;
    }


    /**
     * 添加事件类型[NETWORK_DETECTOR]自有的信息
     *
     * @param jsonObject 输出的json对象
     * @return true
     */
    @Override
    public final boolean onEncode(JSONObject jsonObject) {
        // The key written is the one StatConfig returns for this event's context, not the one set
        // on reportedInfo.
        JsonUtil.put(jsonObject, "actky", StatConfig.getAppKey(this.context));
        return true;
    }
}
