package com.app.util;

/**
 * 请求失败错误码
 *
 */
public class SystemErrorCode {
    //代理错误
    public static final int ERROR_NET_PROXY = 10001;
    //请求超时
    public static final int ERROR_NET_TIMEOUT = 10002;
    //网络异常
    public static final int ERROR_NET_UNAVAILABLE = 10003;
    //网络状态变化
    public static final int ERROR_NET_HOST_CHANGE = 10004;
    //数据解析异常
    public static final int ERROR_JSON_EXCEPTION = 10100;

}
