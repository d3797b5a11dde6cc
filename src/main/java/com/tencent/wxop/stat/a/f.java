package com.tencent.wxop.stat.a;

import android.content.Context;

import com.tencent.wxop.stat.mz21_2;
import com.tencent.wxop.stat.wY24_2;

import org.json.JSONObject;

import statevent.StatEvent;
import statevent.StatEventType;
import com.app.util.JsonUtil;

/**
 * 事件类型[NETWORK_DETECTOR]的事件。
 */
public final class f extends StatEvent {

    /**
     * Shared by every instance; the static block below sets its key once when the class loads,
     * before any constructor can pass it to the superclass.
     */
    public static final wY24_2 ea12 = new wY24_2();

    static {
        ea12.Dp5("YOUR_APP_KEY");
    }

    public f(Context context) {
        super(context, 0, ea12);
    }

    @Override
    public final StatEventType UL2() {
        return StatEventType.NETWORK_DETECTOR;
    }


    /**
     * 添加事件类型[NETWORK_DETECTOR]自有的信息
     *
     * @param jsonObject 输出的json对象
     * @return true
     */
    @Override
    public final boolean lx6(JSONObject jsonObject) {
        // Only the "actky" field is added here, and the method always returns true.
        JsonUtil.put(jsonObject, "actky", mz21_2.rx16(this.context));
        return true;
    }
}
