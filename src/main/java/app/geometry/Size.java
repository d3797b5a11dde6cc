/*
 * Checks that both width and height are positive, and throws IllegalArgumentException otherwise.
 */
package app.geometry;

import app.preconditions.Preconditions;

public class Size {
    public Size(int width, int height) {
        Preconditions.checkArgumentSimple(width > 0);
        Preconditions.checkArgumentSimple(height > 0);
        new Object() {
        };
    }
}
