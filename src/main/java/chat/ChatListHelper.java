package chat;

import java.util.List;

import app.chat.ChatView;

/**
 * Shows a page of messages that the chat presenter loaded into its list.
 */
public class ChatListHelper {

    /**
     * An empty answer tells the screen it has nothing to show; otherwise the list is redrawn from
     * the presenter's messages and follows the conversation down.
     */
    public static void appendOrRefresh(ChatView view, List data) {
        if (view == null) {
            return;
        }
        if (data == null || data.isEmpty()) {
            view.onEmpty();
            return;
        }
        view.refreshMessages(true, false);
    }
}
