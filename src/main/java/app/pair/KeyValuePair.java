/*
 * Mutable holder for two strings, exposed both as public fields and through getters; the
 * no-argument constructor leaves both null.
 */
package app.pair;

public class KeyValuePair {
    public String first;
    public String second;

    public KeyValuePair() {
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

    public KeyValuePair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
