// Stands in for FloatWindow's com.yhao.floatwindow.FloatActivity (no registry serves it): asks for
// the overlay ("draw over other apps") permission. The system settings screen is opened when it is
// not granted; the listener hears the state as it is now.
package com.yhao.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class FloatActivity extends Activity {
    public static synchronized void request(Context context, PermissionListener listener) {
        if (Settings.canDrawOverlays(context)) {
            if (listener != null) listener.onSuccess();
            return;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (RuntimeException ignored) {
        }
        if (listener != null) listener.onFail();
    }
}
