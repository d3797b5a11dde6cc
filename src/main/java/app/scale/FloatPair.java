/*
 * Holds two floats read through getters; the constructor keeps its first two arguments and not the
 * third.
 */
package app.scale;

public final class FloatPair {
    public final float second;
    public final float first;

    public FloatPair(float first, float second, float x) {
        this.first = first;
        this.second = second;
    }

    public final float getSecond() {
        return this.second;
    }

    public final float getFirst() {
        return this.first;
    }
}
