/*
 * Loads up to 10 newer messages of type 2 for the peer, starting from the created_at of the first
 * message in the presenter's list. It sorts them and inserts them at the front. It needs a
 * non-empty list, which ChatPreviewPresenter.loadInitial checks before running it.
 */
package app.base;

import app.message.MessageSorter;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.util.MLog;

import java.util.Collections;
import java.util.List;

import app.chat.ChatPeer;

/**从较旧的往较新的*/
public final class NewerMessagesLoader implements Runnable {
    public NewerMessagesLoader(ChatPeer peer, ChatPreviewPresenter presenter) {
        this.peer = peer;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        ChatMsgDM first = ChatPreviewPresenter.getMessages(this.presenter).get(0);
        long createdAt = first.getCreated_at();
        List<ChatMsgDM> msgs = ChatMsgDM.getMsgsByType(this.peer.getUserId(), 2, createdAt, 10, false);
        if (msgs == null) msgs = Collections.emptyList();
        // A short page marks the end; e.g. 4 results set hasNoNewer, while exactly 10 leave it
        // false.
        if (msgs.isEmpty() || msgs.size() < 10) {
            ChatPreviewPresenter.setNoNewer(this.presenter, true);
        }

        if (msgs.size() > 0) {
            MessageSorter.sort(msgs);
            ChatPreviewPresenter.getMessages(this.presenter).addAll(0, msgs);
        }

        MLog.d("imagepreview", " " + msgs.size() + " time:" + createdAt);
        // The number of inserted messages is passed so the view can adjust for items added at the
        // front.
        this.presenter.getIView().dataChange(false, true, msgs.size());
    }

    public final ChatPeer peer;
    public final ChatPreviewPresenter presenter;

}
