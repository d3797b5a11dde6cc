/*
 * Keeps a paged list of chat messages for one peer and tells a DataChangeView when it changes.
 * loadInitial and loadOlder run NewerMessagesLoader or OlderMessagesLoader on the network
 * executor. The loaders read and extend messages, set hasNoNewer or hasNoOlder through the static
 * accessors and then call dataChange. setPeer has to be called first, because with no peer the
 * loads that need one do nothing.
 */
package app.base;

import app.mvp.BaseView;
import app.mvp.DataChangeView;

import com.app.model.dao.bean.ChatMsgDM;

import java.util.ArrayList;

import app.chat.ChatPeer;
import app.thread.AppExecutors;

/**内容预览*/

public final class ChatPreviewPresenter extends BasePresenter2 {
    public final DataChangeView view;
    public ChatPeer peer;
    public ArrayList<ChatMsgDM> messages = new ArrayList<>();
    public boolean hasNoOlder;
    public boolean hasNoNewer;

    public ChatPreviewPresenter(DataChangeView iView) {
        this.view = iView;
    }

    public static final void setNoNewer(ChatPreviewPresenter presenter, boolean hasNoNewer) {
        presenter.hasNoNewer = hasNoNewer;
    }

    public static final ArrayList<ChatMsgDM> getMessages(ChatPreviewPresenter presenter) {
        return presenter.messages;
    }

    public static final void setNoOlder(ChatPreviewPresenter presenter, boolean hasNoOlder) {
        presenter.hasNoOlder = hasNoOlder;
    }

    public final void loadInitial() {
        // The newer loader reads element 0, so it only runs on a non-empty list that is not marked
        // exhausted; otherwise the view is told nothing newer was added.
        if (this.messages != null && !this.messages.isEmpty() && !this.hasNoNewer) {
            if (this.peer != null) {
                AppExecutors.getNetworkIO().execute(new NewerMessagesLoader(this.peer, this));
            }
        } else {
            this.view.dataChange(false, true, 0);
        }
    }

    public final void loadOlder() {
        if (this.hasNoOlder) {
            // When older pages are exhausted, it reports at once with a count of 0 and starts no
            // load.
            this.view.dataChange(true, false, 0);
        } else if (this.peer != null) {
            AppExecutors.getNetworkIO().execute(new OlderMessagesLoader(this.peer, this));
        }
    }

    public final ChatMsgDM getMessage(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position >= 0 && position < this.messages.size()) {
            return this.messages.get(position);
        }
        return null;
    }


    public  final int getMessageCount() {
        return this.messages.size();
    }

    public  final void setPeer(ChatPeer peer) {
        this.peer = peer;
    }

    public final ChatPeer getPeer() {
        return this.peer;
    }

    @Override
    public BaseView getView() {
        return this.view;
    }

    public final DataChangeView getIView() {
        return this.view;
    }

}
