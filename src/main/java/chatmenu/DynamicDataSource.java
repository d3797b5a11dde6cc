package chatmenu;

import com.app.model.protocol.bean.User;

import app.chat.profile.ChatProfileView;

/**
 * 聊天设置 (the menu of one chat partner): what the menu presenter reports to the screen.
 */
public interface DynamicDataSource extends ChatProfileView {

    /** The partner's follow state changed. */
    void updateFollowState(User user);

    /** A menu row changed; -1 when the whole menu was rebuilt. */
    void onDataChanged(int positionIfCare);

    /** The menu row at the position was clicked. */
    void onMenuClick(int position);

    @Override
    default void onPositionChanged(int position) {
        onMenuClick(position);
    }

    @Override
    default void notifyMenuChanged(int position) {
        onDataChanged(position);
    }

    @Override
    default void showUserMenu(User user) {
        updateFollowState(user);
    }
}
