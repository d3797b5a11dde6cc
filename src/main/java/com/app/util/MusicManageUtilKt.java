/*
 * Holds the user-stop reason constant that MusicManageUtil compares against.
 */
package com.app.util;

public final class MusicManageUtilKt {
    public static final String AUDIO_MIXING_REASON_STOPPED_BY_USER = "724";
}
