package app.callback3;

/**
 * Single callback for a string result.
 */
public interface StringCallback {
    void onMessage(String response);
}
