package app.chatpush;

import java.util.List;

/**
 * Events a SocketConnection reports to its listener.
 */
public interface WebSocketCallback {

    /** One text frame received from the server. */
    void onMessage(String message);

    /** Keys of received messages whose receipt must be reported back to the server. */
    void onCachedItems(List<String> msgKeys);

    /** Connection status changed (see BatchObserver.onTick). */
    void onStatus(int status);

    /** A line for the connection log. */
    void onLog(String message);
}
