package app.util;

import android.text.TextUtils;

/**
 * Judges a device id (such as Settings.Secure.ANDROID_ID) for emulator detection: isValid is
 * true when the id is one that emulators and broken builds report instead of a real one.
 */
public final class IdValidator {
    /** The id many old devices and emulators share. */
    private static final String SHARED_ID = "9774d56d682e549c";

    private IdValidator() {
    }

    /**
     * True for an id that marks an emulator: missing, only zeros, "unknown", or the shared id.
     */
    public static boolean isValid(String id) {
        if (TextUtils.isEmpty(id)) {
            return true;
        }
        String trimmed = id.trim();
        if (trimmed.isEmpty() || SHARED_ID.equalsIgnoreCase(trimmed) || "unknown".equalsIgnoreCase(trimmed)) {
            return true;
        }
        for (int i = 0; i < trimmed.length(); i++) {
            if (trimmed.charAt(i) != '0') {
                return false;
            }
        }
        return true;
    }
}
