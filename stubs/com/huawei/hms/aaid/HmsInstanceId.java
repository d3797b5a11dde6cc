// Stands in for com.huawei.hms.aaid.HmsInstanceId (Huawei HMS Core push), which no registry here
// serves. Tokens come from HMS Core on Huawei phones only: this stand-in finds no HMS Core, so
// getToken() fails with ApiException as the real one does there.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    /**
     * Status code for "HMS Core is not installed".
     */
    public static final int HMS_CORE_NOT_AVAILABLE = 907135000;
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException(HMS_CORE_NOT_AVAILABLE, "HMS Core is not available");
    }

    public void deleteToken(String appId, String scope) throws ApiException {
        throw new ApiException(HMS_CORE_NOT_AVAILABLE, "HMS Core is not available");
    }
}
