package app.cli;

/**
 * Small text helpers for option tokens.
 */
public final class OptionUtil {
    private OptionUtil() {
    }

    /** "--name" and "-n" become "name" and "n". */
    public static String stripLeadingHyphens(String str) {
        if (str == null) {
            return null;
        }
        if (str.startsWith("--")) {
            return str.substring(2);
        }
        if (str.startsWith("-")) {
            return str.substring(1);
        }
        return str;
    }

    /** A value wrapped in double quotes loses them: "\"a b\"" becomes "a b". */
    public static String stripQuotes(String str) {
        if (str != null && str.length() >= 2 && str.startsWith("\"") && str.endsWith("\"")) {
            return str.substring(1, str.length() - 1);
        }
        return str;
    }
}
