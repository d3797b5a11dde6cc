package app.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.app.model.form.NotificationForm;

/**
 * Posts the app's push notifications (title, text, and the in-app url opened by a tap) and
 * clears them.
 */
public class NotificationManager2 {
    public static final String CHANNEL_ID = "message";
    private static NotificationManager2 instance;

    public final Context context;
    public final NotificationManager manager;

    public NotificationManager2(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }
    }

    public static synchronized NotificationManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationManager2(context);
        }
        return instance;
    }

    public void show(NotificationForm form) {
        if (manager == null || form == null) {
            return;
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(form.getTitle())
                .setContentText(form.getContent())
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        Intent intent;
        if (!TextUtils.isEmpty(form.getClient_url())) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(form.getClient_url()));
            intent.setPackage(context.getPackageName());
        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(context, form.getId(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(form.getId(), builder.build());
    }

    public void cancel(int id) {
        if (manager != null) {
            manager.cancel(id);
        }
    }

    public void cancelAll() {
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
