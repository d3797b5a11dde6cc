/*
 * Holds the friend list for LorraRaAdapter and loads it page by page through UserApi. refresh
 * starts over and loadMore continues. Both send userListProtocol, which the callback replaces with
 * each successful response, so the next request goes from the page that response describes.
 * Deleting, clicking and long-pressing are resolved by list position and passed on to LorraRaView.
 */
package app.lorrara;

import android.os.Handler;

import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import com.app.model.dao.bean.ChatListDM;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

public class LorraRaPresenter extends BasePresenter2 {
    public LorraRaView view;
    /**
     * Accumulated across pages; the adapter reads this list directly for its item count.
     */
    public List<User> users;
    public UserListP userListProtocol;
    private boolean refreshPending;
    public UserApi friendModel;

    public LorraRaPresenter(LorraRaView view) {
        this.view = view;
        users = new ArrayList<>();
        userListProtocol = new UserListP();
        friendModel = ApiFactory.getUserApi();
    }

    /**
     * 刷新好友列表
     */
    public void refresh() {
        // A pending refresh marks a fresh load; the callback checks it to clear the old users
        // before adding the first page.
        refreshPending = true;
        // Clears the users carried in the protocol object before it is sent again.
        userListProtocol.setUsers(null);
        view.showProgress();
        friendModel.loadFriends(userListProtocol, listCallback);
    }

    /**
     * 获取更多好友列表
     */
    public void loadMore() {
        if (userListProtocol.isLastPaged()) {
            // On the last page no request is sent, but the view's loading state is still ended
            // after 200 ms.
            finishLoadingDelayed();
        } else {
            friendModel.loadFriends(userListProtocol, listCallback);
        }
    }

    /**
     * 好友列表请求回调
     */
    public RequestDataCallback<UserListP> listCallback = new RequestDataCallback<UserListP>(false, true) {

        @Override
        public void dataCallback(UserListP userListPResult) {
            // Called first on every response, so loading ends whether or not the data is used.
            view.requestDataFinish();
            if (handleProtocol(userListPResult, true)) {
                if (userListPResult.getError() == 0) {
                    // Only the first successful response after refresh clears the list; later
                    // pages append.
                    if (refreshPending) {
                        refreshPending = false;
                        users.clear();
                    }
                    userListProtocol = userListPResult;
                    if (userListPResult.getUsers() != null) {
                        users.addAll(userListPResult.getUsers());
                    }
                    //判断一下当前页面的状态，如果好友列表为空则显示一个空的View
                    view.setEmptyState(users.isEmpty());
                } else {
                    view.showToast(userListPResult.getError_reason());
                }
            }
        }
    };


    public UserListP getUserListProtocol() {
        return userListProtocol;
    }

    public List<User> getUsers() {
        return users;
    }

    public User getUser(int position) {
        // Negative or out-of-range positions give null; with 3 users, position 3 returns null.
        if (users != null && position >= 0 && position < users.size()) {
            return users.get(position);
        }
        return null;
    }

    /**
     * 延时结束加载数据
     */
    public void finishLoadingDelayed() {
        // The Handler binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestDataFinish();
            }
        }, 200);
    }

    /**
     * 删除好友
     *
     * @param position 需要删除的好友下标。
     */
    public void removeUser(final int position) {
        final User user = getUser(position);
        if (user == null) {
            return;
        }
        // The id is sent as text, so for example 42 becomes "42".
        friendModel.deleteFriend(user.getId() + "", new RequestDataCallback<BaseProtocol>() {

            @Override
            public void dataCallback(BaseProtocol baseProtocol) {
                view.requestDataFinish();
                if (handleProtocol(baseProtocol, true)) {
                    if (baseProtocol.getError() == 0) {
                        // Removes the user captured when the request was sent; if the list
                        // was reloaded in the meantime, that user may no longer be in it.
                        users.remove(user);
                        //判断一下当前页面的状态，如果好友列表为空则显示一个空的View
                        view.setEmptyState(users.isEmpty());
                    }
                    // Shown after any response that handleProtocol passes, whatever its error
                    // code.
                    view.showToast(baseProtocol.getError_reason());
                }
            }
        });
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public ChatListDM getChatByUserId(int user_id) {
        // Null when no chat exists for the user; the adapter then hides the unread count and the
        // time.
        return ChatListDM.findByUserId(user_id);
    }

    /**
     * 列表条目点击
     *
     * @param position 点击的条目
     */
    public void onUserClick(int position) {
        if (getUser(position) != null) {
            view.openChat(getUser(position));
        }
    }

    /**
     * 列表条目长按监听
     *
     * @param position 点击的条目
     */
    public void onUserLongClick(int position) {
        // No bounds check here; the view receives the raw position.
        view.showLongClickMenu(position);
    }
}
