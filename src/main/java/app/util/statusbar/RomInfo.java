package app.util.statusbar;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

import app.badge.RomUtil;

/**
 * Which system the phone runs, for the status bar: MIUI (1), Flyme (2) or another (3), and the
 * MIUI / Flyme major version (0 when unknown).
 */
public final class RomInfo {
    public static final int ROM_MIUI = 1;
    public static final int ROM_FLYME = 2;
    public static final int ROM_OTHER = 3;

    private RomInfo() {
    }

    public static int getRomType() {
        if (!TextUtils.isEmpty(RomUtil.getSystemProperty("ro.miui.ui.version.name"))) {
            return ROM_MIUI;
        }
        if (isFlyme()) {
            return ROM_FLYME;
        }
        return ROM_OTHER;
    }

    /** The MIUI version: "V12" gives 12. */
    public static int getMiuiVersion() {
        return firstNumber(RomUtil.getSystemProperty("ro.miui.ui.version.name"));
    }

    /** The Flyme version: "Flyme 8.1.5.0A" gives 8. */
    public static int getMeizuVersion() {
        String display = RomUtil.getSystemProperty("ro.build.display.id");
        if (TextUtils.isEmpty(display) || !display.toLowerCase(Locale.ROOT).contains("flyme")) {
            display = Build.DISPLAY;
        }
        return firstNumber(display);
    }

    private static boolean isFlyme() {
        String display = Build.DISPLAY;
        return (display != null && display.toLowerCase(Locale.ROOT).contains("flyme"))
                || "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    private static int firstNumber(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        int i = 0;
        while (i < text.length() && !Character.isDigit(text.charAt(i))) {
            i++;
        }
        int value = 0;
        while (i < text.length() && Character.isDigit(text.charAt(i))) {
            value = value * 10 + (text.charAt(i) - '0');
            i++;
            if (value > 1000) {
                break;
            }
        }
        return value;
    }
}
