package com.app.receiver;

import app.api.ServiceLocator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.app.model.form.NotificationForm;

import java.io.Serializable;

/**
 * Base receiver for the package's own notification broadcasts; subclasses decide what to do with
 * the form by overriding handleNotification.
 */
public abstract class NoticeMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Either argument being null drops the broadcast without dispatching.
        if (intent != null && context != null) {
            //必须为自己的广播
            if (TextUtils.equals(intent.getAction(), context.getPackageName() + ".action.notification")) {
                // Only the action "<package name>.action.notification" is dispatched, matching the
                // filter AppServiceMain registers.
                dispatchIntent(context, intent);
            }
        }
    }

    /**
     * Final, so the extraction of the "param" extra cannot be changed by subclasses. A missing
     * bundle, missing extra or wrong type all reach handleNotification as null.
     */
    public final void dispatchIntent(Context context, Intent intent) {
        NotificationForm notificationForm = null;
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("param");
            if (serializable != null) {
                try {
                    notificationForm = (NotificationForm) serializable;
                } catch (Exception e) {
                    // not a NotificationForm, handled as no form
                }
            }
        }
        // Always called, even with null, so subclasses see every matching broadcast.
        handleNotification(notificationForm);
    }

    /**
     * 处理推送消息
     */
    public void handleNotification(NotificationForm form) {
        // A null form does nothing here.
        if (form != null) {
            ServiceLocator.getInstance().getClientManager().openClientUrl(form.getClient_url());
        }
    }
}
