package buildinfo;

import android.util.Base64;

/**
 * Settings fixed at build time. The server address comes from the system property "app.server"
 * (the server stand-in on this machine when none is given); UrlManager expects it Base64 encoded.
 */
public final class AppBuildConfig {

    public static final String SERVER_PROPERTY = "app.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8765";

    public static final String[] urls = {encode(System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER))};
    public static final String xCode = "galvaria";
    public static final String baseXCode = "galvaria";
    public static final String buildAt = "";
    public static final String sdks = "";
    public static final boolean debug = false;
    /** Empty: crash reporting stays off. */
    public static final String buglyId = "";
    public static final int notificationCount = 5;
    public static final int notificationIcon = android.R.drawable.stat_notify_chat;
    public static final String qqAppId = "";
    public static final String wechatAppId = "";
    public static final String wechatAppSecret = "";

    private AppBuildConfig() {
    }

    private static String encode(String url) {
        return Base64.encodeToString(url.getBytes(), Base64.NO_WRAP);
    }
}
