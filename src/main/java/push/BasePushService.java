package push;

import android.content.Context;
import android.text.TextUtils;

import app.callback3.StringCallback;
import push.channel.BasePushChannel;
import push.channel.PushConfig;
import push.util.PushLogger;

/**
 * A maker's push channel: loadConfig reads its credentials, then initPush (by default register)
 * asks for a registration id, which goes to registerCallback.
 */
public abstract class BasePushService extends BasePushChannel {
    public boolean debugMode = false;
    public StringCallback registerCallback;

    @Override
    public void connect(Context context, PushConfig config) {
        debugMode = enabled;
        loadConfig(context, config);
    }

    @Override
    public void bindCallback(Context context, StringCallback callback) {
        registerCallback = callback;
        initPush(context, callback);
    }

    /**
     * Reads the channel's credentials; the default needs none.
     */
    public void loadConfig(Context context, PushConfig config) {
    }

    public void initPush(Context context, StringCallback registerCallback) {
        register(context, registerCallback);
    }

    public void register(Context context, StringCallback callback) {
    }

    public void setPushListener(Context context, PushListener listener) {
    }

    public void log(String message) {
        PushLogger.debug = debugMode;
        PushLogger.log(message);
    }

    public void reportMissing(String key) {
        reportMissingMeta(key);
    }

    /**
     * A meta-data value of the manifest, or "" when it is absent.
     */
    public String getMetaData(Context context, String key) {
        String value;
        try {
            value = readMetaData(context, key);
        } catch (RuntimeException e) {
            // No meta-data at all in the manifest.
            return "";
        }
        return TextUtils.isEmpty(value) || "null".equals(value) ? "" : value;
    }

    public String readConfig(Context context, String key) {
        return getMetaData(context, key);
    }
}
