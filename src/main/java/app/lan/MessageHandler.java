package app.lan;

/**
 * Callbacks run on the receiver and sender threads, not on the caller's thread.
 */
public interface MessageHandler {
    /**
     * Receives -1 when no port in the range could be bound.
     */
    void onPortBound(int port);

    byte[] getMessageBytes();

    /**
     * Returning null sends no reply.
     */
    byte[] handleMessage(PeerMessage message);
}
