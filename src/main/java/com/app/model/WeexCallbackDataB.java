/*
 * Extends the data returned to JavaScript with a status entry, put as 0 on construction and put
 * again with the new value on each setStatus call.
 */
package com.app.model;

import app.weex.WeexCallbackData;

/**
 * 回调给js的数据
 */
public class WeexCallbackDataB extends WeexCallbackData {
    public final int STATUS_SUCCESS = 0;
    public final int STATUS_ERROR = -1;
    private int status = STATUS_SUCCESS;

    public WeexCallbackDataB() {
        put("status", status);
    }

    public void setStatus(int status) {
        this.status = status;
        put("status", status);
    }
}
