package com.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

/**
 * Screen size and unit conversions. The helpers without a Context read the system display
 * metrics, so they work before any Activity exists.
 */
public class DisplayHelper {

    private static DisplayMetrics getMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /** dp to px, rounded to the nearest pixel. */
    public static int dp2px(float dp) {
        return (int) (dp * getMetrics().density + 0.5f);
    }

    /** px to dp, rounded to the nearest dp. */
    public static int pxToDp(float px) {
        return (int) (px / getMetrics().density + 0.5f);
    }

    /** sp to px with the user's font scale, rounded to the nearest pixel. */
    public static int sp2Px(float sp) {
        return (int) (sp * getMetrics().scaledDensity + 0.5f);
    }

    /** Width of the usable screen area in px. */
    public static int getWidthPixels() {
        return getMetrics().widthPixels;
    }

    /** Height of the usable screen area in px (without the navigation bar). */
    public static int getHeightPixels() {
        return getMetrics().heightPixels;
    }

    /** Screen size of the context's display as a point (x = width, y = height). */
    public static Point getScreenMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /** Full width of the display in px, system bars included. */
    public static int getWindowRealWidth(Context context) {
        return getRealSize(context).x;
    }

    /** Full height of the display in px, system bars included. */
    public static int getWindowRealHeight(Context context) {
        return getRealSize(context).y;
    }

    private static Point getRealSize(Context context) {
        Point point = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            display.getRealSize(point);
        }
        if (point.x <= 0 || point.y <= 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            point.set(dm.widthPixels, dm.heightPixels);
        }
        return point;
    }

    /** Height of the status bar in px, 0 when the system does not declare one. */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return resources.getDimensionPixelSize(id);
        }
        return 0;
    }

    /**
     * Whether the soft keyboard is showing: the part of the screen hidden below the visible
     * window frame is taller than the navigation bar.
     */
    public static boolean isSoftShowing(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        int screenHeight = decorView.getHeight();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int hidden = screenHeight - rect.bottom;
        return hidden > getNavigationBarHeight(activity);
    }

    private static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0) {
            return resources.getDimensionPixelSize(id);
        }
        return 0;
    }
}
