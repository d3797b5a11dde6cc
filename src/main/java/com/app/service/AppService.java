package com.app.service;

import app.api.ServiceLocator;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.app.model.RuntimeData;
import com.app.util.Util;

/**
 * 后台服务，请在manifest注册
 */
public abstract class AppService extends Service {
    /**
     * Created lazily. onCreate always assigns it, so onDestroy and onStartCommand rely on onCreate
     * having run first.
     */
    private AppServiceMain main = null;

    public AppService() {
    }

    public AppServiceMain getServiceMain() {
        if (main == null) {
            main = new AppServiceMain();
        }
        return main;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The cast assumes the "service_mode" config value is a String. Any value other than
        // "back_service" makes this a foreground service.
        if (!TextUtils.equals((String) ServiceLocator.getInstance().readValue("service_mode", true), "back_service")) {
            //仅前台需要调用前台服务
            /*
              以下代码使服务成为前台服务。
              通知id不能传入0，否则通知不显示。
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The package name serves as the channel id, so there is one channel per app.
                // Recreating an existing channel with the same id is harmless.
                String CHANNEL_ONE_ID = Util.getPackageName(this);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                        Util.getAppName(this), NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(notificationChannel);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ONE_ID);
                builder.setContentTitle(Util.getAppName(this));
                builder.setContentText("");
                builder.setPriority(NotificationCompat.PRIORITY_LOW);
                builder.setOngoing(true);
                builder.setOnlyAlertOnce(true);
                builder.setSmallIcon(RuntimeData.getInstance().getAppConfig().notificationIcon);
                // The same id, 999, is used for notify and startForeground, so only one
                // notification appears. The id must stay non-zero.
                NotificationManagerCompat.from(this).notify(999, builder.build());
                startForeground(999, builder.build());
            } else {
                // Before O there are no channels, so the builder is created without a channel id.
                Notification notification = new NotificationCompat.Builder(
                        this)
                        .setContentTitle(Util.getAppName(this))
                        .setSmallIcon(RuntimeData.getInstance().getAppConfig().notificationIcon).build();
                startForeground(999, notification);
            }
        }
        // Runs in both modes, so the service logic starts whether or not the service is in the
        // foreground.
        main = getServiceMain();
        main.init(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        // The service main is torn down before the framework destroy, so its receiver is
        // unregistered while the context is still valid.
        main.onDestroy();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY restarts can deliver a null intent, which is ignored here.
        if (intent != null) {
            main.onStartCommand(intent);
        }
        // Asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

}
