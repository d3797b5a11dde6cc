package grouplist;

import app.api.ApiFactory;
import app.api.GroupChatApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GroupChatListP;
import com.app.model.protocol.bean.GroupChat;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the group chats page by page; refresh starts again from the first page.
 */
public class ChatPresenter extends BasePresenter2 {
    public ChatListCallback view;
    public GroupChatApi groupChatApi;
    public GroupChatListP data = new GroupChatListP();
    public final List<GroupChat> chats = new ArrayList<>();

    public ChatPresenter(ChatListCallback view) {
        this.view = view;
        this.groupChatApi = ApiFactory.getGroupChatApi();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /** The last page answer: its paging tells whether more pages exist. */
    public GroupChatListP getData() {
        return data;
    }

    public List<GroupChat> getChats() {
        return chats;
    }

    public int getCount() {
        return chats.size();
    }

    public GroupChat getChat(int position) {
        return position >= 0 && position < chats.size() ? chats.get(position) : null;
    }

    public void refresh() {
        data.setGroups(null);
        groupChatApi.getGroupChatList(data, "", pageCallback);
    }

    public void loadMore() {
        if (data.isLastPaged()) {
            view.onDataUpdated(chats.isEmpty());
            return;
        }
        groupChatApi.getGroupChatList(data, "", pageCallback);
    }

    /** Opens the group chat at this position. */
    public void openChat(int position) {
        GroupChat chat = getChat(position);
        if (chat != null) {
            getDataStore().openGroupChat(chat);
        }
    }

    public RequestDataCallback<GroupChatListP> pageCallback = new RequestDataCallback<GroupChatListP>() {
        @Override
        public void dataCallback(GroupChatListP result) {
            if (handleProtocol(result, true)) {
                if (result.getError() == 0) {
                    // A request made after refresh (no groups yet) replaces the list.
                    if (data.getGroups() == null) {
                        chats.clear();
                    }
                    data = result;
                    if (result.getGroups() != null) {
                        chats.addAll(result.getGroups());
                    }
                } else {
                    view.showToast(result.getError_reason());
                }
            }
            view.onDataUpdated(chats.isEmpty());
        }
    };
}
