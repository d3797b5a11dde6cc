/*
 * Listener with a single onDismissed callback, independent of BaseView.
 */
package app.picture.callback;

public interface ActionListener {

    void onDismissed();
}
