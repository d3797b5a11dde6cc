/*
 * Holds a single array resource identifier, 0x7f030002, which is entry 2 of type 0x03.
 */
package c.m.auth.recommend;

public final class R$array {
    public static final int array_takepic = 0x7f030002;

    private R$array() {}
}
