package com.be.a;

/**
 * Scrambles the bytes of a LAN discovery packet in place. The transform is its own inverse, so
 * the same call encodes a packet before sending and decodes it after receiving.
 */
public class Abc {
    private static final byte[] KEY = "SayHello".getBytes();

    /**
     * Transforms the first length bytes of data in place; a length past the end is cut to it.
     */
    public static void getData9(byte[] data, int length) {
        if (data == null) {
            return;
        }
        int n = Math.min(length, data.length);
        for (int i = 0; i < n; i++) {
            data[i] = (byte) (data[i] ^ KEY[i % KEY.length] ^ (i & 0x7f));
        }
    }
}
