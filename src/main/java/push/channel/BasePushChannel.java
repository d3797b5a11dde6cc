/*
 * Common base for vendor push channels. start checks its input, records the enabled flag and the
 * callback, then calls the subclass's connect followed by bindCallback. Helper methods read
 * manifest meta-data and send errors to PushLogger, with the debug flag set from enabled.
 */
package push.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.callback3.StringCallback;
import push.util.PushLogger;

public abstract class BasePushChannel {

    public StringCallback callback;

    public boolean enabled = false;

    public abstract void connect(Context context, PushConfig config);

    public abstract void bindCallback(Context context, StringCallback callback);


    public String readMetaData(Context context, String key) {
        try {
            String pkgName = context.getPackageName();
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A manifest with no meta-data makes metaData null, which reads as an absent key.
            Object metaVal = metaData == null ? null : metaData.get(key);
            // String.valueOf turns an absent key into the text "null", so an empty string comes
            // back only when the package lookup fails.
            return String.valueOf(metaVal);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            reportError(e.getMessage());
        }
        return "";
    }


    public void start(Context context, StringCallback callback, PushConfig config) {
        if (context == null || config == null) {
            reportError("context or PusherConfig is null");
            return;
        }
        // enabled is set before connect, so errors raised while connecting use this config's flag
        // in reportError.
        enabled = config.isEnabled();
        this.callback = callback;
        connect(context, config);
        bindCallback(context, callback);
    }

    public void reportError(String error) {
        // Sets the global PushLogger.debug flag on every call, so before start it is false.
        PushLogger.debug = enabled;
        PushLogger.log(error);
    }

    public void reportMissingMeta(String key) {
        reportError("AndroidManifest.xml 没有配置 <meta-data name='" + key + "' value=''/>");
    }
}
