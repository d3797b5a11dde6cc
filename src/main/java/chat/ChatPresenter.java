package chat;

/**
 * Receives the plain text messages a room hands to its chat page.
 */
public interface ChatPresenter {
    void onMessage(String message);
}
