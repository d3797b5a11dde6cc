package com.cody.pusher.huawei;

import android.text.TextUtils;

import com.huawei.hms.push.HmsMessageService;

import app.callback3.StringCallback;

/**
 * Receives Huawei push tokens from HMS Core and passes each one, prefixed "huawei_", to the
 * callback set by the push service.
 */
public class HWMessageService extends HmsMessageService {
    private static volatile StringCallback callback;

    public static void setCallback(StringCallback stringCallback) {
        callback = stringCallback;
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        StringCallback current = callback;
        if (!TextUtils.isEmpty(token) && current != null) {
            current.onMessage("huawei_" + token);
        }
    }
}
