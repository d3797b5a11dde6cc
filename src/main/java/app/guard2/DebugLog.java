/*
 * Logging entry points whose bodies are empty, so every call returns without recording anything.
 */
package app.guard2;

public final class DebugLog {
    public static void logMultiArg(String tag, Object a1, Object a2, Object a3) {
    }

    public static void logWithArg(String tag, Object arg) {
    }

    public static void logMessage(String message) {
    }

    public static void flush() {
    }
}
