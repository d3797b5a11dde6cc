package com.app.service;

import app.api.MainBridge;
import app.api.ServiceLocator;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import android.os.Build;

import com.app.model.AppConfig;
import com.app.model.RuntimeData;
import com.app.receiver.NoticeMessageReceiver;
import com.app.util.MLog;

public class AppServiceMain {

    private final int HANDLER_NOTIFICATION_UPDATE = 1;

    /* Handler */
    private final int HANDLER_INSTALL_APK = 2;

    private NoticeMessageReceiver receiver = null;

    private MainBridge appController = null;

    public Context ctx = null;

    public AppServiceMain() {
    }

    /**
     * Creates a shortcut only when both a valid icon id (greater than -1) and a target class name
     * are configured. The intent is unused.
     */
    private void messageStart(Intent t) {
        AppConfig config = RuntimeData.getInstance().getAppConfig();
        if (config.iconResourceId > -1) {
            if (!TextUtils.isEmpty(config.shortcutClassName)) {
                appController.createShortcut(ctx, config.iconResourceId, config.shortcutClassName);
            }
        }
    }

    public void init(Context ctx) {
        MLog.i("start", "Service Main init");
        // Lazy runtime data and the client manager are initialised only after the privacy dialog
        // has been shown.
        if (RuntimeData.getInstance().hasShownPrivacyPolicyDialog()) {
            MLog.i("start", "Service Main init hasShownPrivacyPolicyDialog");
            RuntimeData.getInstance().initLazy();
            ServiceLocator.getInstance().getClientManager().init();
        }
        appController = ServiceLocator.getInstance();
        // This is the application context passed in by AppService, so the registration is not tied
        // to an activity.
        this.ctx = ctx;
        IntentFilter filter = new IntentFilter(ctx.getPackageName() + ".action.notification");
        // The receiver class comes from config and needs a public no-arg constructor for
        // newInstance.
        Class<? extends NoticeMessageReceiver> pushReceiverClz = RuntimeData.getInstance().getAppConfig().messageReceiver;
        try {
            receiver = pushReceiverClz.newInstance();
            // Not exported, so only broadcasts from this app reach the receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ctx.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                ctx.registerReceiver(receiver, filter);
            }
        } catch (Exception e) {
            // On any failure the receiver stays null, and onDestroy then skips unregistering.
            receiver = null;
            e.printStackTrace();
        }
    }

    public void onDestroy() {
        MLog.w("Service Main destroy");
        if (receiver != null) {
            ctx.unregisterReceiver(receiver);
        }
    }

    public void onStartCommand(Intent intent) {
        // A missing "type" extra reads as -1 and is ignored. Only 0 triggers a shortcut.
        int type = intent.getIntExtra("type", -1);
        if (type == 0) {
            messageStart(intent);
        }
    }
}
