package presenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import chat.ChatPresenter;

/**
 * Keeps the chat messages it receives, in order, up to the last MAX_MESSAGES.
 */
public class DefaultChatPresenter implements ChatPresenter {
    public static final int MAX_MESSAGES = 200;
    private final List<String> messages = new ArrayList<>();

    @Override
    public synchronized void onMessage(String message) {
        if (message == null) {
            return;
        }
        messages.add(message);
        if (messages.size() > MAX_MESSAGES) {
            messages.remove(0);
        }
    }

    public synchronized List<String> getMessages() {
        return Collections.unmodifiableList(new ArrayList<>(messages));
    }
}
