/*
 * Sets up an AppCompat activity's status and navigation bars according to API level. On KitKat
 * only the translucent status flag is set. From Lollipop on, two booleans pick one of three
 * layouts, StatusBarUtil.setStatusBarMode applies the system UI flags, and then both bar colors
 * are set. Any exception is swallowed, so a failure can leave the window partly configured with no
 * signal to the caller.
 */
package app.util.statusbar;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class StatusBarCompat {

    /**
     * statusDeposit is passed on as StatusBarUtil's fullScreen argument and navigationExtend as
     * hideNavigation; darkIcon asks for light-status-bar (dark) icons where the platform supports
     * them.
     */
    public static void applyStatusBar(AppCompatActivity activity, boolean statusDeposit, boolean navigationExtend, int statusColor, int navigationColor, boolean darkIcon) {
        try {
            Window window = activity.getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                //4.4 to 5.0
                window.setFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                );
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //21
                if(statusDeposit && navigationExtend){
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    // A statusColor of 0 counts as transparent. For example, 0 passes
                    // transparent=true so layout flags are set, while 0xFF000000 passes false and
                    // the standard visibility path runs.
                    StatusBarUtil.setStatusBarMode(activity,statusDeposit,navigationExtend,statusColor==0,darkIcon);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }else if(!statusDeposit && !navigationExtend){
                    // requestFeature must run before the activity sets its content view; otherwise
                    // it throws, the catch swallows it, and the colors are never applied.
                    window.requestFeature(Window.FEATURE_NO_TITLE);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    StatusBarUtil.setStatusBarMode(activity,statusDeposit,navigationExtend,statusColor==0,darkIcon);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }else if(!statusDeposit && navigationExtend){
                    window.requestFeature(Window.FEATURE_NO_TITLE);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    StatusBarUtil.setStatusBarMode(activity,statusDeposit,navigationExtend,statusColor==0,darkIcon);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }else{
                    // The only remaining combination (statusDeposit true, navigationExtend false)
                    // leaves the window and its colors untouched on API 21 and above.
                    return;
                }
                // Bar colors take effect only because FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS was just
                // added and the translucent flags cleared.
                window.setStatusBarColor(statusColor);
                window.setNavigationBarColor(navigationColor);   //设置导航栏颜色
            }
        } catch (Exception e) {
        }
    }

    public static void applyStatusBarDefault(AppCompatActivity activity, int statusColor, int navigationColor, boolean darkIcon) {
        // Below API 23 this does nothing. From 23 on it takes the (false, false) branch, which
        // also requests a window with no title.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            applyStatusBar(activity,false,false,statusColor,navigationColor,darkIcon);
        }
    }
}
