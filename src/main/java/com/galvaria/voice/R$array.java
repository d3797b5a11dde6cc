/*
 * Holds array resource IDs as constants with type byte 0x03, counting up from 0x7F030000.
 */
package com.galvaria.voice;

public final class R$array {

    private R$array () {
    }

    public static final int array_age_string = 2130903040;

    public static final int array_age_string_a = 2130903041;

    public static final int array_takepic = 2130903042;
}
