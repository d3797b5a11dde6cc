/*
 * Loads the recent chat contacts page by page, keeps the user's selection, and sends that
 * selection as a recommendation to a live room or a family. Page responses arrive in one shared
 * callback that rebuilds chatUsers on the main thread. The adapter reads rows through getChatUser
 * and reports taps through toggleSelection, which keeps selectedUsers keyed by user id.
 * submitShare picks the target from the share type, so setShareParam must be called first or
 * nothing is sent.
 */
package app.chat.share;

import app.api.ApiFactory;
import app.api.ConfigApi;
import app.base.BasePresenter2;
import app.thread.AppExecutors;
import app.mvp.BaseView;

import com.app.model.dao.bean.ChatListDM;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.ChatDMListP;
import com.app.model.protocol.bean.ShareParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐选择联系人的列表界面
 */
public class ChatSharePresenter extends BasePresenter2 {

    private ChatDMListP page;
    private ChatShareView view;
    private List<ChatListDM> chatUsers;
    private ConfigApi api;
    /**
     * Selected contacts are keyed by user id, so two rows with the same id count once.
     */
    private HashMap<Integer, ChatListDM> selectedUsers;
    private ShareParam shareParam;

    public ChatSharePresenter(ChatShareView view) {
        this.view = view;
        this.chatUsers = new ArrayList<>();
        page = new ChatDMListP();
        selectedUsers = new HashMap<>();
        api = ApiFactory.getConfigApi();
    }


    private RequestDataCallback<ChatDMListP> chatListCallback = new RequestDataCallback<ChatDMListP>(false,
            true) {
        @Override
        public void dataCallback(final ChatDMListP data) {
            // The list is rebuilt on the main thread, where the view calls here also run.
            AppExecutors.getInstance().getMainExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    view.requestDataFinish();
                    // This is checked before page is replaced, so it tests the page that was
                    // requested; loadFirstPage sets it to 1, which drops the old rows.
                    if (page.getCurrent_page() == 1) {
                        chatUsers.clear();
                    }
                    page = data;
                    if (null == data.getChat_users() || data.getChat_users().isEmpty()) {
                        // An empty page marks the current page as the last one by setting
                        // total_page to current_page.
                        page.setTotal_page(page.getCurrent_page());
                    } else {
                        chatUsers.addAll(data.getChat_users());
                    }
                    view.showEmptyState(chatUsers.isEmpty());
                }
            });
        }
    };

    public void setShareParam(ShareParam shareParam) {
        this.shareParam = shareParam;
    }

    public void onFilterChanged(String keyword) {

    }

    public void loadFirstPage() {
        // Total page is reset to 1 and the old users are dropped, so paging state from an earlier
        // load does not carry over.
        page.setTotal_page(1);
        page.setChat_users(null);
        view.showProgress();
        page.setCurrent_page(1);
        ChatListDM.firstPageOnlyUsers(page, chatListCallback);
    }

    public void submitShare() {
        if (shareParam != null) {
            if ("live".equals(shareParam.getType())) { //推荐给某个直播间
                shareToLiveRoom();
            } else if ("family".equals(shareParam.getType())) { //推荐给家族
                shareToFamily();
            }
        }
    }

    /**
     * 推荐给家族
     */
    public void shareToFamily() {
        api.shareToFamily(getSelectedUserIds(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol bean) {
                // The toast and finish run only when handleProtocol accepts the response, and the
                // view is finished only on success.
                if (handleProtocol(bean, true)) {
                    view.showToast(bean.getError_reason());
                    if (bean.isSuccess()) {
                        view.onShareFinished();
                    }
                }
            }
        });
    }

    /**
     * 推荐给直播间
     */
    public void shareToLiveRoom() {
        // Only room user ids of 1 or more are shared. For the current user's own room the owner id
        // is sent empty; otherwise the room user id is sent as text, e.g. 42 becomes "42".
        if (shareParam != null && shareParam.getRoom_user_id() >= 1) {
            String live_owner_id = "";
            if (getUser2().getId() == shareParam.getRoom_user_id()) {//自己直播间
                live_owner_id = "";
            } else {//别人直播间
                live_owner_id = shareParam.getRoom_user_id() + "";
            }
            api.shareToLiveRoom(getSelectedUserIds(), live_owner_id, "", new RequestDataCallback<BaseProtocol>() {
                @Override
                public void dataCallback(BaseProtocol bean) {
                    if (handleProtocol(bean, true)) {
                        view.showToast(bean.getError_reason());
                        if (bean.isSuccess()) {
                            view.onShareFinished();
                        }
                    }
                }
            });
        }
    }

    public List<ChatListDM> getChatUserList() {
        return chatUsers;
    }

    public void toggleSelection(ChatListDM item) {
        if (selectedUsers == null || item == null) {
            return;
        }
        // The item's flag must be set before this call, because it decides whether the item is
        // added or removed.
        if (item.isSelect()) {
            selectedUsers.put(item.getUserId(), item);
        } else {
            selectedUsers.remove(item.getUserId());
        }
        view.onSelectionChanged();
    }

    public ChatListDM getChatUser(int pos) {
        if (chatUsers != null && pos >= 0 && pos < chatUsers.size()) {
            return chatUsers.get(pos);
        }
        return null;
    }

    public int getSelectedCount() {
        return selectedUsers != null ? selectedUsers.keySet().size() : 0;
    }

    private String getSelectedUserIds() {
        StringBuilder userIds = new StringBuilder("");
        // Each id is followed by a comma, e.g. ids 3 and 7 give "3,7,". HashMap iteration order is
        // not defined, so the order of the ids may vary.
        for (Map.Entry<Integer, ChatListDM> entry : selectedUsers.entrySet()) {
            userIds.append(entry.getKey());
            userIds.append(",");
        }
        return userIds.toString();
    }

    /**
     * Clears the flags and the map together, but does not call onSelectionChanged.
     */
    public void clearSelection(boolean clearData) {
        for (ChatListDM user : chatUsers) {
            user.setSelect(false);
        }
        if (selectedUsers != null) {
            selectedUsers.clear();
        }
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void loadNextPage() {
        // The page number is advanced before the request, and the callback appends the response to
        // the list.
        page.setCurrent_page(page.getCurrent_page() + 1);
        ChatListDM.nextPageOnlyUsers(page, chatListCallback);
    }
}
