/*
 * Switches the status bar between dark and light icons and sets layout system UI flags, choosing a
 * route by ROM type. MIUI before version 7 and Flyme use reflection on vendor-specific window
 * fields. Those routes fall back to standard View system UI flags when reflection fails, and other
 * ROMs use only the standard flags. Each setSystemUiVisibility call replaces the whole flag set,
 * so a later call overrides what setBaseSystemUiFlags set before it.
 */
package app.util.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {
    /**
     * 设置魅族状态栏黑色模式
     * @param activity 窗口
     * @param fullScreen 是否全屏模式
     * @param hideNavigation 是否隐藏导航按钮
     * @param transparent 是否透明模式 true 透明模式，false 默认模式
     * @param blackStatusBar 状态栏颜色 true 黑色  false 白色
     */
    public static boolean setMeizuStatusBarDark(Activity activity,boolean fullScreen,boolean hideNavigation, boolean transparent,boolean blackStatusBar) {
        // Returns true only when the Flyme reflection path completed; a fallback to standard flags
        // returns false.
        boolean result = false;
        if (activity != null) {
            setBaseSystemUiFlags(activity,fullScreen,hideNavigation);
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // These fields exist only on Flyme builds; elsewhere getDeclaredField throws, and
                // the catch falls back to standard flags.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Sets or clears only the dark-icon bit and keeps the other Flyme flag bits as
                // they were.
                if (blackStatusBar) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The modified params must be written back with setAttributes, or the change to lp
                // has no effect on the window.
                activity.getWindow().setAttributes(lp);
                result = true;
                // On Flyme 7 or later, as reported by RomInfo, the standard flags are applied as
                // well, which replaces the base layout flags set above.
                if(RomInfo.getMeizuVersion()>=7){
                    setSystemUiFlags(activity,fullScreen,hideNavigation,transparent,blackStatusBar);
                }
            } catch (Exception e) {
                setSystemUiFlags(activity,fullScreen,hideNavigation,transparent,blackStatusBar);
            }
        }
        return result;
    }

    /**
     * 设置Miui状态栏 模式
     * @param activity 容器
     * @param fullScreen 是否全屏模式
     * @param hideNavigation 是否隐藏虚拟导航
     * @param transparent 是否透明
     * @param blackStatusBar true 黑色
     */
    public static boolean setMiuiStatusBarDark(Activity activity,boolean fullScreen,boolean hideNavigation, boolean transparent,boolean blackStatusBar) {
        boolean result = false;
        // activity must not be null here, because it is dereferenced without a check.
        setBaseSystemUiFlags(activity,fullScreen,hideNavigation);
        Class clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag = 0;
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the argument to getInt is ignored and the value is read from
            // the class.
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags(value, mask) changes only the bits in mask. Passing darkModeFlag or 0
            // with darkModeFlag as the mask sets or clears just that bit.
            extraFlagField.invoke(activity.getWindow(),blackStatusBar ? darkModeFlag : 0, darkModeFlag);
            result = true;
        } catch (Exception e) {
            setSystemUiFlags(activity,fullScreen,hideNavigation,transparent,blackStatusBar);
        }
        return result;
    }


    /**
     * 设置状态栏为 透明或者默认颜色 图标为 深色或者白色
     * @param activity 窗口
     * @param fullScreen 是否为全屏模式
     * @param hideNavigation 是否隐藏导航栏
     * @param transparent 是否为全屏透明模式 true 透明 false默认颜色
     * @param blackIcon 图标是否为黑色
     */
    public static void setStatusBarMode(Activity activity,boolean fullScreen,boolean hideNavigation,boolean transparent,boolean blackIcon){
        // ROM types other than these three get no status bar change at all.
        switch (RomInfo.getRomType()){
            // MIUI 7 or later uses the standard light-status-bar flag; older MIUI needs the vendor
            // extra flag.
            case RomInfo.ROM_MIUI:
                //miui
                if(RomInfo.getMiuiVersion()>=7){
                    setSystemUiFlags(activity,fullScreen,hideNavigation,transparent,blackIcon);
                }else{
                    setMiuiStatusBarDark(activity,fullScreen,hideNavigation,transparent,blackIcon);
                }
                break;
            case RomInfo.ROM_FLYME:
                //魅族 meizu
                setMeizuStatusBarDark(activity,fullScreen,hideNavigation,transparent,blackIcon);
                break;
            case RomInfo.ROM_OTHER:
                //默认模式
                setSystemUiFlags(activity,fullScreen,hideNavigation,transparent,blackIcon);
                break;
        }
    }



    /**
     * With fullScreen=true and hideNavigation=false, nothing is changed, and the same happens
     * below API 16. The two non-fullscreen cases set identical flags.
     */
    public static void setBaseSystemUiFlags(Activity activity,boolean fullScreen,boolean hideNavigation){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (fullScreen && hideNavigation){
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }else if(!fullScreen && !hideNavigation){
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }else if(!fullScreen && hideNavigation){
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    /**
     * With transparent=false, the flags are replaced by either the light-status-bar flag alone or
     * SYSTEM_UI_FLAG_VISIBLE, which is 0 and clears all flags, including layout flags set earlier.
     * With transparent=true, nothing happens below API 21. The light-status-bar bit is added only
     * on API 23 and above.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void setSystemUiFlags(Activity activity,boolean fullScreen,boolean hideNavigation, boolean transparent, boolean blackIcon) {
        try{
            if(transparent){
                Window window = activity.getWindow();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    if(fullScreen && hideNavigation){
                        if (blackIcon && Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            window.getDecorView().setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }else{
                            window.getDecorView().setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }else if(!fullScreen && !hideNavigation){
                        if (blackIcon && Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            window.getDecorView().setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }else{
                            window.getDecorView().setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }else if(!fullScreen && hideNavigation){
                        if (blackIcon && Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            window.getDecorView().setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }else{
                            window.getDecorView().setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }else{
                        // Same as setBaseSystemUiFlags: fullScreen=true with hideNavigation=false
                        // leaves the current flags in place.
                        return;
                    }
                }
            }else{
                View decorView = activity.getWindow().getDecorView();
                if (blackIcon && Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }
        }catch (Exception e){
        }
    }
}
