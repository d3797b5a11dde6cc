package lorrara;

import com.app.model.protocol.bean.User;

/**
 * 密友 (close friends) list screen: the calls of app.lorrara.LorraRaView land on the screen's
 * own methods.
 */
public interface LorraRaView extends app.lorrara.LorraRaView {

    /** The row's user was tapped: the chat with them is read and opened. */
    void onChatRead(User user);

    /** The row was long-pressed. */
    void onItemLongClick(int position);

    /** The list changed; isEmpty when no friend is left. */
    void onDataChanged(boolean isEmpty);

    @Override
    default void openChat(User user) {
        onChatRead(user);
    }

    @Override
    default void showLongClickMenu(int position) {
        onItemLongClick(position);
    }

    @Override
    default void setEmptyState(boolean isEmpty) {
        onDataChanged(isEmpty);
    }
}
