/*
 * Clears the named JVM system property, ignores any failure, and returns an empty string.
 */
package app.prefs2;

public final class SystemProperties {
    public static String clearSystemProperty(String clear) {
        try {
            System.clearProperty(clear);
        } catch (Throwable t) {
        }
        return "";
    }
}
