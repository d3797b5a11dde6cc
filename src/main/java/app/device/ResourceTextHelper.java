package app.device;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Which phone maker this device comes from, read from Build.MANUFACTURER and Build.BRAND: each
 * maker has its own push channel and its own settings screens.
 */
public class ResourceTextHelper {

    public static boolean isXiaomi() {
        return isMaker("xiaomi") || isMaker("redmi");
    }

    public static boolean isHuawei() {
        return isMaker("huawei") || isMaker("honor");
    }

    public static boolean isOppo() {
        return isMaker("oppo") || isMaker("realme") || isMaker("oneplus");
    }

    /**
     * The phone maker as the notification help text starts with it ("小米手机" ...); empty for
     * other makers.
     */
    public static String getPrefixText() {
        if (isXiaomi()) {
            return "小米手机";
        } else if (isHuawei()) {
            return "华为手机";
        } else if (isOppo()) {
            return "OPPO手机";
        }
        return "";
    }

    private static boolean isMaker(String name) {
        return contains(Build.MANUFACTURER, name) || contains(Build.BRAND, name);
    }

    private static boolean contains(String value, String name) {
        return !TextUtils.isEmpty(value) && value.toLowerCase(Locale.ROOT).contains(name);
    }
}
