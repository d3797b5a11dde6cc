/*
 * A single callback, with no arguments, run when a load begins.
 */
package app.download;

public interface LoadStartListener {
    void onStart();
}
