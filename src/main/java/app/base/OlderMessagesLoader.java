/*
 * Loads up to 10 older messages of type 2 for the peer and appends them to the end of the
 * presenter's list. The starting time is picked from the peer's cursor or the list's last message.
 * Then the view is told that older data was added.
 */
package app.base;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.util.MLog;

import java.util.ArrayList;
import java.util.List;

import app.chat.ChatPeer;

/**加载更早的消息*/
public final class OlderMessagesLoader implements Runnable {
    public OlderMessagesLoader(ChatPeer peer, ChatPreviewPresenter presenter) {
        this.peer = peer;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        // The start time defaults to now. When the list is empty and the peer has a cursor time,
        // the cursor time plus 1 is used. Otherwise, for a non-empty list, the created_at of its
        // last message is used.
        long time = System.currentTimeMillis();
        // 列表为空时从游标时间开始加载
        if (this.peer.getCursorTime() > 0L && (ChatPreviewPresenter.getMessages(this.presenter) == null || ChatPreviewPresenter.getMessages(this.presenter).isEmpty())) {
            time = this.peer.getCursorTime() + 1L;
        } else if (ChatPreviewPresenter.getMessages(this.presenter).size() > 0) {
            ArrayList<ChatMsgDM> list = ChatPreviewPresenter.getMessages(this.presenter);
            ChatMsgDM last = list.get(list.size() - 1);
            time = last.getCreated_at();
        }

        List<ChatMsgDM> msgs = ChatMsgDM.getMsgsByType(this.peer.getUserId(), 2, time, 10, true);
        // A null or short page marks older messages as exhausted; e.g. 7 results set hasNoOlder.
        if (msgs == null || msgs.isEmpty() || msgs.size() < 10) {
            ChatPreviewPresenter.setNoOlder(this.presenter, true);
        }

        if (msgs != null && msgs.size() > 0) {
            // Messages are appended in the order getMsgsByType returns them, with no sorting here.
            ChatPreviewPresenter.getMessages(this.presenter).addAll(msgs);
        }

        MLog.d("imagepreview", "getPrePage " + (msgs == null ? 0 : msgs.size()) + " time:" + time);
        this.presenter.getIView().dataChange(true, false, 0);

    }

    public final ChatPeer peer;
    public final ChatPreviewPresenter presenter;
}
