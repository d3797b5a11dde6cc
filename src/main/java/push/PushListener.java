package push;

/**
 * Told of each message a push channel delivers.
 */
public interface PushListener {
    void onPushMessage(String message);
}
