/*
 * Holds one array resource ID, with type byte 0x03 and entry index 0x0002.
 */
package com.module.auth.usertransition;

public final class R$array {
    public static final int array_takepic = 0x7f030002;

    private R$array() {
    }
}
