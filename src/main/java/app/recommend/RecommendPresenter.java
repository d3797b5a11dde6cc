/*
 * Loads pages of recommended users through the dynamic API, by keyword when one is set and
 * unfiltered otherwise, and gathers them in users for the adapter. refresh and loadNextPage share
 * userCallback, which clears the rows after a refresh, ignores a repeat of the page already held,
 * then keeps the new page and reports tabs and emptiness. appendUserList merges a page handed in
 * by a caller. openUserAt saves the loaded list and the tapped index to the data store before
 * opening the user transition.
 */
package app.recommend;

import app.api.ServiceLocator;

import app.api.ApiFactory;
import app.api.DynamicApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import android.os.Handler;
import android.text.TextUtils;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

public class RecommendPresenter extends BasePresenter2 {

    public RecommendView view;
    public List<User> users;
    public UserListP userList;
    private boolean refreshPending;
    public DynamicApi service;

    public String keyword;

    public RecommendPresenter(RecommendView view) {
        this.view = view;
        users = new ArrayList<User>();
        userList = new UserListP();
        service = ApiFactory.getDynamicApi();
        ApiFactory.getUserApi();
    }

    /**
     * A pending refresh marks the next successful callback as a first page, so the
     * callback empties the shared list before appending.
     */
    public void refresh() {
        refreshPending = true;
        // With the page object's users set to null, the callback's duplicate-page check no longer
        // applies, so the first page after a refresh is accepted even if its page number matches
        // the held one.
        userList.setUsers(null);
        view.showProgress();
        // A null or empty keyword loads the unfiltered list.
        if (TextUtils.isEmpty(keyword)) {
            service.loadUsers(userList, userCallback);
        } else {
            service.loadUsersByKeyword(keyword, userList, userCallback);
        }
    }

    public void loadNextPage() {
        if (userList.isLastPaged()) {
            // No request is made on the last page; only the loading indicator is finished.
            finishRefreshDelayed();
        } else {
            if (TextUtils.isEmpty(keyword)) {
                service.loadUsers(userList, userCallback);
            } else {
                service.loadUsersByKeyword(keyword, userList, userCallback);
            }
        }
    }

    public void finishRefreshDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestDataFinish();
            }
        }, 200);
    }

    public List<User> getUsers() {
        return users;
    }

    public UserListP getUserList() {
        return userList;
    }

    public void openUserAt(int position) {
        if (getUser(position) == null) {
            return;
        }
        // The snapshot gets its own ArrayList of the rows, so later changes to users do not change
        // the saved list, though the User objects are shared.
        UserListP list = new UserListP();
        list.setCurrent_page(getUserList().getCurrent_page());
        list.setTotal_page(getUserList().getTotal_page());
        List<User> users = new ArrayList<User>();
        users.addAll(getUsers());
        list.setUsers(users);
        list.setApiUrl("/api/user_search/video_category/1");
        list.setSelectIndex(position);
        // Saved under the class's simple name, and user_list_key in preferences records that name
        // so the opened screen can find the list.
        getDataStore().saveUserListData(RecommendPresenter.class.getSimpleName(), list);
        getPreferences().put("user_list_key", RecommendPresenter.class.getSimpleName());
        getDataStore().openUserTransition();
    }

    public User getUser(int position) {
        // Range-checked, so -1 or any index at or past size() returns null.
        if (users != null && position >= 0 && position < users.size()) {
            return users.get(position);
        }
        return null;
    }

    public RequestDataCallback<UserListP> userCallback = new RequestDataCallback<UserListP>(false, true, this) {

        @Override
        public void dataCallback(UserListP data) {
            view.requestDataFinish();
            if (!handleProtocol(data, true)) {
                return;
            }
            if (data.getError() == 0) {
                // A pending refresh means refresh() started this request: drop the old rows.
                if (refreshPending) {
                    refreshPending = false;
                    users.clear();
                }
                // A response for the page already held is dropped, e.g. holding page 2 with users
                // and receiving page 2 again changes nothing.
                if (userList.getUsers() != null && userList.getCurrent_page() == data.getCurrent_page()) {
                    return;
                }
                // The new page object becomes the paging state that loadNextPage checks.
                userList = data;

                if (data.getUsers() != null) {
                    users.addAll(data.getUsers());
                }
                // Tabs are sent to the view for every accepted page.
                view.showTabs(data.getTabs());
                view.showEmpty(users.isEmpty());
            } else {
                view.showToast(data.getError_reason());
            }
        }
    };

    public void setKeyword(String text) {
        // Takes effect on the next refresh or page load.
        keyword = text;
    }

    public void appendUserList(UserListP list) {
        if (list == null) {
            return;
        }
        // The page's expiry is passed to setExpiredAt before any rows are merged.
        setExpiredAt(list.getExpired_at());
        UserListP data = list;
        // When the held page has no users, for example right after a refresh, the current rows are
        // cleared so this page starts the list.
        if (userList.getUsers() == null) {
            users.clear();
        }
        userList = data;
        if (data.getUsers() != null) {
            users.addAll(data.getUsers());
        }
        view.showEmpty(users.isEmpty());
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
