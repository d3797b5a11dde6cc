package notification;

import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.app.model.RuntimeData;

/**
 * Removes the chat notifications posted under a tag, e.g. "chat" when a conversation is opened.
 */
public class ChatNotifier {
    private static final ChatNotifier instance = new ChatNotifier();

    public static ChatNotifier getInstance() {
        return instance;
    }

    public NotificationManager manager() {
        Context context = RuntimeData.getInstance().getContext();
        return context == null ? null : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void cancelByTag(String tag) {
        NotificationManager manager = manager();
        if (manager == null) {
            return;
        }
        for (StatusBarNotification notification : manager.getActiveNotifications()) {
            if (TextUtils.equals(tag, notification.getTag())) {
                manager.cancel(notification.getTag(), notification.getId());
            }
        }
    }

    public void cancel(String tag) {
        cancelByTag(tag);
    }
}
