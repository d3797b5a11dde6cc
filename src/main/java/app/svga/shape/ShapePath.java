/*
 * Holds one shared mutable Path that every getPath caller reuses.
 */
package app.svga.shape;

import android.graphics.Path;

public final class ShapePath {
    public static final Path path = new Path();

    public static final Path getPath() {
        return path;
    }
}
