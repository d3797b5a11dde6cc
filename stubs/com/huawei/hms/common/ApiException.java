// Stands in for com.huawei.hms.common.ApiException (Huawei HMS Core), which no registry here
// serves: a failed HMS call with its status code.
package com.huawei.hms.common;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        return "ApiException{statusCode=" + statusCode + ", message=" + getMessage() + "}";
    }
}
