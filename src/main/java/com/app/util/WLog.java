package com.app.util;

/**
 * Trace log for flows that are followed by tag (gift sending and the like); goes to MLog.
 */
public class WLog {

    public static void i(String tag, String message) {
        MLog.i(tag, message);
    }

    public static void e(String tag, String message) {
        MLog.e(tag, message);
    }
}
