package utils;

/**
 * Null checks usable from Kotlin and Java alike.
 */
public final class NullChecks {

    private NullChecks() {
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }
}
