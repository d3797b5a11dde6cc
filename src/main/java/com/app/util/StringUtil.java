package com.app.util;

/**
 * String helpers.
 */
public class StringUtil {

    /**
     * The string with its first character in upper case ("nickname" gives "Nickname"); null and
     * empty strings come back unchanged.
     */
    public static String capitalize(String str) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        char first = str.charAt(0);
        if (Character.isUpperCase(first)) {
            return str;
        }
        return Character.toUpperCase(first) + str.substring(1);
    }
}
