/*
 * Holds two doubles read through getters; the constructor stores its third and fourth arguments as
 * first and second.
 */
package app.scale;

public final class DoublePair {
    public final double second;
    public final double first;

    public DoublePair(double first, double second, double x, double y) {
        this.first = x;
        this.second = y;
    }

    public final double getSecond() {
        return this.second;
    }

    public final double getFirst() {
        return this.first;
    }
}
