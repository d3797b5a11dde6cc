package com.app.util;

/**
 * Logger contract of MLog: one method a level, each taking a tag and a message.
 */
public interface IMLog {
    boolean isDebug();

    void logD(String tag, String message);

    void logE(String tag, String message);

    void logI(String tag, String message);

    void logR(String tag, String message);

    void logW(String tag, String message);
}
