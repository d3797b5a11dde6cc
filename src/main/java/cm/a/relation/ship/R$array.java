/*
 * Holds the one array resource ID, type byte 0x03, entry 2.
 */
package cm.a.relation.ship;

@SuppressWarnings("all")
public final class R$array {
    public static final int array_takepic = 0x7F030002;

    private R$array() {}
}
