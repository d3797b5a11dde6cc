package com.app.receiver;

import com.app.model.form.NotificationForm;

/**
 * Adds no behaviour yet; it keeps the default client URL handling.
 */
public class NotificationReceiver extends NoticeMessageReceiver {

    @Override
    public void handleNotification(NotificationForm form) {
        super.handleNotification(form);
    }
}
