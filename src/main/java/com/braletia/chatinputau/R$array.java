/*
 * Holds the ID of the single array resource, type byte 0x03.
 */
package com.braletia.chatinputau;

public final class R$array {
    public static final int array_takepic = 0x7f030002;

    private R$array() {}
}
