package com.app.model;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.app.model.protocol.bean.BaseExInfo;
import com.app.receiver.NoticeMessageReceiver;

import app.router.BaseFunctionRouter;

/**
 * The app's start-up settings. The Application fills one in onCreate and hands it to
 * ServiceLocator, which keeps it in RuntimeData for the rest of the run.
 */
public class AppConfig {

    /** Server addresses, each Base64 encoded; RuntimeData's UrlManager decodes them. */
    public String[] urls = null;
    public String xCode = "";
    public String base_xcode = "";
    public String buildAt = "";
    public String sdks = "";
    public String channel = "";
    public String version_name = "";
    public int version_code = 0;
    public String api_version = "";
    public String umengKey = "";
    public String buglyId = "";
    public String agoraId = "";
    public String strPubK = "";
    public String imagePluginVersion = "";
    public boolean httpdns = false;
    public boolean darkStatusBarTitle = true;

    public Class<? extends Service> service = null;
    public Class<? extends NoticeMessageReceiver> messageReceiver = null;
    public Class<? extends Activity> startActivity = null;
    public Class<? extends Activity> mainActivity = null;

    /** The launcher icon; -1 means none, and no shortcut is made. */
    public int iconResourceId = -1;
    public String shortcutClassName = "";
    public int notificationCount = 0;
    public int notificationIcon = -1;

    public BaseFunctionRouter appFunctionRouter = null;
    public QQConfig qqConfig = null;
    public WeChatConfig weChatConfig = null;

    private boolean debug = false;
    private BaseExInfo exinfo = null;

    /**
     * Reads the version name and code of the installed package; they stay empty when the package
     * manager does not know it.
     */
    public AppConfig(Context context) {
        if (context == null) {
            return;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version_name = info.versionName == null ? "" : info.versionName;
            version_code = info.versionCode;
        } catch (Exception e) {
            version_name = "";
        }
    }

    public boolean getDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public BaseExInfo getExinfo() {
        if (exinfo == null) {
            exinfo = new BaseExInfo();
        }
        return exinfo;
    }

    public void setExinfo(BaseExInfo exinfo) {
        this.exinfo = exinfo;
    }

    public static class QQConfig {
        public String appid;

        public QQConfig(String appid) {
            this.appid = appid;
        }
    }

    public static class WeChatConfig {
        public String appid;
        public String appSecret;

        public WeChatConfig(String appid, String appSecret) {
            this.appid = appid;
            this.appSecret = appSecret;
        }
    }
}
