/*
 * Startup screen that sets its own layout before handing creation to the base launcher. When the
 * base class calls registerSDK, it runs the base registration first, then starts FURenderer, crash
 * reporting and the login auth helper, in that order. Crash reporting is set up from the AppConfig
 * held by RuntimeData.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.app.activity.BaseLauncherActivity;
import com.app.model.AppConfig;
import com.app.model.RuntimeData;
import com.faceunity.FURenderer;
import com.tencent.bugly.crashreport.CrashReport;
import com.bravatro.assemble.R;

import app.login.LoginManager;

public class LauncherActivity extends BaseLauncherActivity {

    /**
     * With no buglyId in the config, crash reporting is skipped entirely. Otherwise reports carry
     * the version name (as a string), the package name and the channel, and the config's debug
     * flag is passed through.
     */
    public final void initBugly() {
        AppConfig appConfig = RuntimeData.getInstance().getAppConfig();

        if (!TextUtils.isEmpty(appConfig.buglyId)) {
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(RuntimeData.getInstance().getContext());
            strategy.setAppVersion(appConfig.version_name + "");
            strategy.setAppPackageName(RuntimeData.getInstance().getContext().getPackageName());
            strategy.setAppChannel(appConfig.channel);
            CrashReport.initCrashReport(RuntimeData.getInstance().getContext(), appConfig.buglyId, appConfig.getDebug(), strategy);
        }
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout is set before super, so anything the base class does in onCreateContent
        // already sees this view tree.
        setContentView(R.layout.activity_launcher);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public void registerSDK() {
        super.registerSDK();
        FURenderer.initFURenderer(this);
        initBugly();
        LoginManager.getInstance().initAuthHelper(RuntimeData.getInstance().getContext());
    }
}
