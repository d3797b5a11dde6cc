package app.chatpush;

import java.util.List;

/**
 * Subscriber of push messages: receives the items of one topic in batches, on the main thread,
 * and the connection status ticks of the socket layer.
 */
public interface BatchObserver {

    /**
     * @param topic the topic ("chat", "gift", ...) the items came on
     * @param items the message beans of that topic, in arrival order
     */
    void onBatch(String topic, List items);

    /** Connection status from the socket layer (2 = the server asked for a reconnect). */
    default void onTick(int status) {
    }
}
