/*
 * Declares an empty marker interface with no methods in the image package.
 */
package app.image;

public interface CompressMarker {
}
