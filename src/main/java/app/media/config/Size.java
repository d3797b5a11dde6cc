/*
 * Immutable width and height pair; the constructor stores values as given, including zero or
 * negative ones.
 */
package app.media.config;

public final class Size {

    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }
}
