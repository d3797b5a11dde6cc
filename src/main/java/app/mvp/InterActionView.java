/*
 * Callbacks for an interaction screen: incoming chat messages, interactions sent, updated or
 * shown, clearing the list and refreshing it.
 */
package app.mvp;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.bean.InterAction;

public interface InterActionView extends BaseView {
    void onChatMsgReceived(ChatMsgDM msg);

    void onInterActionSent(InterAction interAction);

    void onInterActionUpdated(InterAction interAction);

    void clearInterActions();

    void onInterActionShown(InterAction interAction);

    void onInterActionRefresh();
}
