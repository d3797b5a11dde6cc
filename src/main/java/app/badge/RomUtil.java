/*
 * Detects MIUI 6 or later by reading the system property ro.miui.ui.version.name. The property is
 * read by running a getprop shell process and taking the first line of its output.
 * isMiuiSupportedBadger depends on getSystemProperty and keeps the last raw value it read in a
 * shared static field.
 */
package app.badge;

import android.text.TextUtils;
import android.util.Log;

import com.app.util.MLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtil {

    /**
     * Overwritten by every isMiuiSupportedBadger call with the raw property value, which can be
     * null.
     */
    public static String miuiVersionName;

    /**
     * 判断 MIUI 版本（6 及以上）是否支持角标
     *
     * @return 是否支持角标
     */
    public static boolean isMiuiSupportedBadger() {
        miuiVersionName = getSystemProperty("ro.miui.ui.version.name");
        // A null value (read failure or no output) or an empty value means the device is treated
        // as not MIUI.
        if (TextUtils.isEmpty(miuiVersionName)) {
            return false;
        }
        String s = miuiVersionName.toLowerCase();
        // Drops the first character before parsing. For example "V12" becomes "v12", then "12",
        // giving 12, which is at least 6, so the result is true. A remainder that is not a plain
        // integer throws NumberFormatException, which is caught, so the result is false.
        s = s.substring(1);

        MLog.d("badge_dev", "isMiuiSurpportedBadger s " + s);
        try {
            int version = Integer.parseInt(s);
            if (version >= 6) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 获取系统属性
     * */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        java.lang.Process p = null;
        try {
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // Only the first output line is used, and readLine returns null if the process printed
            // nothing.
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            Log.e("RomUtil", "Unable to read prop " + propName, ex);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        return line;
    }
}
