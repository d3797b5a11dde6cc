package utils;

/**
 * Number checks.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    /**
     * A size or count of zero or less is invalid; e.g. a progress bar width computed as 0 px.
     */
    public static boolean isInvalid(int value) {
        return value <= 0;
    }
}
