/*
 * Sets the app locale on attach and on configuration changes. In the main process only, it builds
 * an AppConfig from build constants and fixed values and hands it to ServiceLocator along with the
 * runtime data singleton. It then starts the face renderer if the privacy dialog was already shown
 * and enables Stetho in debug builds. Last, it installs a crash handler that writes a timestamped
 * trace through MLog before passing the crash on to the previously installed handler.
 * getProcessName finds the current process by matching its pid against the running processes.
 */
package com.galvaria.voice.app;

import app.api.ServiceLocator;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;

import com.app.controller.BaseApplication;
import com.app.model.AppConfig;
import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.BaseExInfo;
import com.app.receiver.NotificationReceiver;
import com.app.service.BBYService;
import com.app.util.BaseConst;
import com.app.util.LocalManageUtil;
import com.app.util.MLog;
import com.app.util.Util;
import com.facebook.stetho.Stetho;
import com.faceunity.FURenderer;
import com.faceunity.none.R;
import com.bravatro.assemble.activity.LauncherActivity;
import com.bravatro.assemble.activity.MainActivity;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import buildinfo.AppBuildConfig;
import app.router2.AppRouter;

public class YApplication extends BaseApplication {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The locale is applied to the base context before the rest of the app reads resources
        // from it.
        LocalManageUtil.setLocal(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Context ctx = getApplicationContext();
        // The locale is reapplied after a configuration change, so a system language change does
        // not replace the app's chosen locale.
        LocalManageUtil.setLocal(ctx);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String processs = getProcessName(this, android.os.Process.myPid());
        // If the process name cannot be found, getProcessName returns null and all setup below is
        // skipped.
        if (TextUtils.isEmpty(processs)) {
            return;
        }
        final String sPackageName = Util.getPackageName(getBaseContext());
        // Only the process whose name equals the package name runs the setup. Secondary processes,
        // such as those named with a ":" suffix, return here.
        if (!processs.equals(sPackageName)) { //判断不等于默认进程名称
            return;
        }
        //替换为空的 VmPolicy，允许分享 file:// Uri
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        AppConfig config = new AppConfig(this);
        config.urls = AppBuildConfig.urls;
        config.xCode = AppBuildConfig.xCode;
        config.buildAt = AppBuildConfig.buildAt;
        config.sdks = AppBuildConfig.sdks;
        config.service = BBYService.class;
        config.messageReceiver = NotificationReceiver.class;
        config.iconResourceId = R.mipmap.ic_launcher;
        config.shortcutClassName = LauncherActivity.class.getName();
        config.startActivity = LauncherActivity.class;
        config.setDebug(AppBuildConfig.debug);
        config.buglyId = AppBuildConfig.buglyId;
        config.notificationCount = AppBuildConfig.notificationCount;
        config.notificationIcon = AppBuildConfig.notificationIcon;
        config.appFunctionRouter = new AppRouter();
        config.mainActivity = MainActivity.class;
        config.qqConfig = new AppConfig.QQConfig(AppBuildConfig.qqAppId);
        config.weChatConfig = new AppConfig.WeChatConfig(AppBuildConfig.wechatAppId, AppBuildConfig.wechatAppSecret);
        config.strPubK = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA3A3vW9M3XC6JHjJWITtElvWJtGI8evPhH1h7TDnZNkZ2MbXU6zpBqkfg4t04mrm7SnWFwRIrbVUAZ6swzvVJYM4b9O4ZqyvBePJa6enmZVEGI+UitJa1bTmABskHPeWgN+iqVrVNYRVkhIOHySco5WPfw4toOF7n1solxupS/z7HRzhjEJPaLfB8oWLIX5mMN0EKn9Sbrpon6ByKzfoSxXbwxcujjCnxLusxM3K+1hrGFFuNEqgekckq9RRvNVZTVoCUxGrZ32K72QoUNqUH/CoC43a/hTSFPqrt+d4eA5ODljUp6R0uVlN/lRKTgqqpIYjTc+LjjS6MyQoLtwBRrwIDAQAB";
        config.agoraId = BaseConst.AGORA_APP_ID;
        config.httpdns = true;
        config.darkStatusBarTitle=false;
        config.base_xcode = AppBuildConfig.baseXCode;
        config.imagePluginVersion = "1.0.0";

        BaseExInfo baseExInfo = new BaseExInfo();
        baseExInfo.setHideAssistant(true);
        config.setExinfo(baseExInfo);
        // Every config field, including the extra info, must be set before this call hands the
        // config over.
        ServiceLocator.getInstance().initConfig(this, config, BaseRuntimeData.getInstance());
        // The face renderer starts only after the privacy dialog has been shown once; otherwise it
        // is skipped for this launch.
        if (RuntimeData.getInstance().hasShownPrivacyPolicyDialog()) {
            FURenderer.initFURenderer(this);
        }
        if (AppBuildConfig.debug) {
            //获取 stetho调试
            Stetho.initializeWithDefaults(this);
        }
        // The handler is installed last, so a crash during the setup above reaches the earlier
        // handler without this log.
        setupCrashHandler();  //记录崩溃日志
    }

    /**
     * 记录崩溃日志
     */
    public final void setupCrashHandler() {

        //获取默认的 UncaughtExceptionHandler
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                //记录当前时间
                long now = System.currentTimeMillis();
                // Each entry is the time as year/month/day hours:minutes:seconds, then ":" and a
                // newline, the exception message, and the full stack trace.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                StringBuilder sb = new StringBuilder(sdf.format(new Date(now)));
                sb.append(":\n");
                sb.append(throwable.getMessage());
                sb.append("\n");

                //记录异常堆栈信息
                StringWriter strWriter = new StringWriter();
                throwable.printStackTrace(new PrintWriter(strWriter));
                sb.append(strWriter.toString());
                MLog.flush(sb.toString());
                // Chaining to the previous handler keeps the system's normal crash behaviour after
                // the log is written.
                defaultHandler.uncaughtException(thread, throwable);
            }
        });
    }

    public final String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        // If no process list is returned, the result is null and onCreate skips setup.
        if (runningApps == null) {
            return null;
        }
        // The first process with a matching pid wins. If none matches, the result is null.
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

}
