package app.message;

import com.app.model.dao.bean.ChatMsgDM;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Puts chat messages in the order the preview lists keep: newest first (by created_at).
 */
public class MessageSorter {

    private static final Comparator<ChatMsgDM> NEWEST_FIRST = new Comparator<ChatMsgDM>() {
        @Override
        public int compare(ChatMsgDM a, ChatMsgDM b) {
            long ta = a == null ? 0 : a.getCreated_at();
            long tb = b == null ? 0 : b.getCreated_at();
            return ta == tb ? 0 : (ta > tb ? -1 : 1);
        }
    };

    public static void sort(List<ChatMsgDM> messages) {
        if (messages != null && messages.size() > 1) {
            Collections.sort(messages, NEWEST_FIRST);
        }
    }
}
