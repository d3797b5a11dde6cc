/*
 * Callback pair that reports an int index when it is selected and when it changes.
 */
package app.callback4;

public interface PositionListener {
    void onIndexSelected(int index);

    void onIndexChanged(int index);
}
