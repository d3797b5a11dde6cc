package com.tencent.wxop.stat;

/**
 * Report settings an event carries instead of the app-wide ones: the app key and, when set, the
 * install channel and app version.
 */
public class StatSpecifyReportedInfo {
    public String appKey = null;
    public String installChannel = null;
    public String version = null;

    /**
     * Sets the app key the events are reported under.
     */
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getInstallChannel() {
        return installChannel;
    }

    public String getVersion() {
        return version;
    }
}
