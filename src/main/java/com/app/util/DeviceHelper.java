package com.app.util;

import android.os.Build;

import java.util.Locale;

/**
 * Facts about the device the app runs on.
 */
public class DeviceHelper {

    /** Makers whose systems may report a runtime permission as granted without allowing it. */
    private static final String[] STRICT_CHECK_MAKERS = {"xiaomi", "vivo", "oppo", "meizu", "oneplus", "realme"};

    /**
     * Whether a reported permission grant must be checked again by really using the permission
     * (see PermissionChecker): true on makers known to report grants that their own permission
     * manager still blocks.
     */
    public static boolean needStrictChecker() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        for (String maker : STRICT_CHECK_MAKERS) {
            if (manufacturer.contains(maker)) {
                return true;
            }
        }
        return false;
    }
}
