package util;

/**
 * Null-safe string choices.
 */
public final class StringResolver {

    private StringResolver() {
    }

    /**
     * The value itself, or defaultValue when the value is null.
     */
    public static String orDefault(String value, String defaultValue) {
        return value != null ? value : defaultValue;
    }
}
