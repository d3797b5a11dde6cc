// Stands in for Tencent Bugly's com.tencent.bugly.crashreport.CrashReport, a crash-report service
// that cannot be reached here: init keeps the strategy and sends nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private static UserStrategy strategy;

    public static class UserStrategy {
        private String appVersion;
        private String appPackageName;
        private String appChannel;

        public UserStrategy(Context context) {
        }

        public UserStrategy setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public UserStrategy setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
            return this;
        }

        public UserStrategy setAppChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getAppPackageName() {
            return appPackageName;
        }

        public String getAppChannel() {
            return appChannel;
        }
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy userStrategy) {
        strategy = userStrategy;
    }
}
