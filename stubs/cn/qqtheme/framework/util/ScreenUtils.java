// Stands in for cn.qqtheme.framework.util.ScreenUtils of the WheelPicker library (AndroidPicker),
// which no registry here serves: only the member the app calls.
package cn.qqtheme.framework.util;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenUtils {

    /**
     * Keeps the screen on while the activity's window is shown.
     */
    public static void keepBright(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
