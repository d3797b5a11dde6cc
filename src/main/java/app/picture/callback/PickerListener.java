/*
 * Declares a listener interface that has no methods at all.
 */
package app.picture.callback;

public interface PickerListener {
}
