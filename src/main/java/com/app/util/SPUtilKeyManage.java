package com.app.util;

import com.app.model.RuntimeData;

/**
 * Preference keys kept apart per logged-in user.
 */
public class SPUtilKeyManage {

    /**
     * The key for the current user: the user id followed by suffix (for example "123_MUSIC_DATA").
     */
    public static String getUserKey(String suffix) {
        return RuntimeData.getInstance().getUserId() + suffix;
    }
}
