package app.lantaren.ranking;

import app.api.ApiFactory;
import app.api.FamilyApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for a paged user list; users accumulates every loaded page, while userList holds only
 * the latest response and its paging state.
 */
public class UserListPresenter extends BasePresenter2 {


    public UserListView view;
    public UserListP userList = new UserListP();
    private boolean refreshPending;
    public List<User> users = new ArrayList<>();
    public int page;//当前页码
    public FamilyApi dataManager = ApiFactory.getFamilyApi();

    public UserListPresenter(UserListView view) {
        super();
        this.view = view;
    }

    /**
     * 刷新
     */
    public void refresh() {
        // A pending refresh marks this request as a refresh, so the callback empties the
        // accumulated list before adding the new page.
        refreshPending = true;
        userList.setUsers(null);
        dataManager.getUserList(page, userList, "", userListCallback);
    }

    public UserListP getUserList() {
        return userList;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * The voice room whose users are listed: the requests send this value as voice_room_id.
     */
    public void setRoomId(int roomId) {
        this.page = roomId;
    }

    public int getUserCount() {
        return users.size();
    }


    /**
     * 加载下一页数据
     */
    public void loadNextPage() {
        // Once the last response reports the last page, no request is sent and the view is only
        // told that loading has ended.
        if (userList.isLastPaged()) {
            view.requestDataFinish();
        } else {
            dataManager.getUserList(page, userList, "", userListCallback);
        }
    }


    public RequestDataCallback<UserListP> userListCallback = new RequestDataCallback<UserListP>(this) {
        @Override
        public void dataCallback(UserListP userList) {
            // Loading is ended before the protocol check, so the view stops its loading state even
            // when the response fails or is rejected.
            view.requestDataFinish();
            if (handleProtocol(userList, true)) {
                if (userList.isSuccess()) {
                    // Only refresh() sets the pending flag, so on a next-page load the earlier
                    // pages are kept.
                    if (refreshPending) {//if refresh, should clear
                        refreshPending = false;
                        users.clear();
                    }
                    // Replacing the held response moves the paging state on, so the next
                    // loadNextPage asks for what follows this page.
                    UserListPresenter.this.userList = userList;
                    if (userList.getUsers() != null) {
                        users.addAll(userList.getUsers());
                    }
                    view.showEmpty(users.isEmpty());
                } else {
                    view.showToast(userList.getError_reason());
                }
            }

        }
    };

    public void selectUser(User user) {
        view.onUserSelected(user);
    }

    /**
     * Returns null for a position outside the list instead of throwing, so stale indexes from
     * views are ignored.
     */
    public User getUser6(int position) {
        if (users != null && position >= 0 && position < users.size()) {
            return users.get(position);
        }
        return null;
    }


    @Override
    public BaseView getView() {
        return view;
    }
}
