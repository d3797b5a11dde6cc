/*
 * View contract for the group chat list, adding an empty-state toggle.
 */
package groupchat;

import app.mvp.BaseView;

public interface GroupChatView extends BaseView {
    void setEmptyState(boolean isEmpty);
}
