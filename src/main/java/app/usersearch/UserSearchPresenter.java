/*
 * Keeps the search result list and the last page received, and fills them from the province search
 * endpoint. refresh and loadMore both send requests through the shared dataCallback, which appends
 * each new page to users; a refresh first flags the next response so the old list is cleared. The
 * adapter reads users through getUsers and getUser. onUserSelected hands a copy of the list and
 * the paging state to the profile screen through ServiceLocator and a preference key. The view is
 * told when loading ends, whether the list is empty and which tabs to show.
 */
package app.usersearch;

import app.api.ServiceLocator;

import app.api.ApiFactory;
import app.api.DynamicApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import android.os.Handler;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

public class UserSearchPresenter extends BasePresenter2 {

    public UserSearchView view;
    public DynamicApi requestClient;
    public List<User> users;
    public UserListP pageData;
    /**
     * This is true from refresh until the next successful response, which then empties users
     * before appending.
     */
    private boolean refreshPending;

    public UserSearchPresenter(UserSearchView view) {
        this.view = view;
        this.users = new ArrayList<>();
        this.pageData = new UserListP();
        requestClient = ApiFactory.getDynamicApi();
        ApiFactory.getUserApi();
    }

    public RequestDataCallback<UserListP> dataCallback = new RequestDataCallback<UserListP>(false, true, this) {
        @Override
        public void dataCallback(UserListP object) {
            // Loading ends on every response, even one that the checks below reject.
            view.requestDataFinish();
            if (handleProtocol(object, true)) {
                if (object.getError() == 0) {
                    //删除所有数据
                    if (refreshPending) {
                        refreshPending = false;
                        users.clear();
                    }
                    //重复请求，不刷新
                    if (pageData.getUsers() != null && pageData.getCurrent_page() == object.getCurrent_page()) {
                        // A response for the page already held is dropped: with page 2 loaded, a
                        // second page-2 answer returns here and adds nothing. After refresh,
                        // pageData has no users, so this check is skipped.
                        return;
                    }
                    // The response becomes the new paging state, and it is what the next loadMore
                    // passes to the request.
                    pageData = object;
                    if (object.getUsers() != null)
                        users.addAll(object.getUsers());
                    view.showTabs(object.getTabs());
                    view.showEmptyState(users.isEmpty());
                } else {
                    view.showToast(object.getError_reason());
                }
            }
        }
    };

    public void onMessage(String message) {

    }

    // 加载列表
    public void loadMore() {
        // On the last page no request is sent. The view still gets requestDataFinish after a 200ms
        // delay, so its loading indicator stops.
        if (pageData.isLastPaged()) {
            finishRefreshDelayed();// 没有下一页
        } else {
            requestClient.requestUserList("api/user_search/province", pageData, dataCallback);
        }
    }

    public void finishRefreshDelayed() {
        // new Handler() uses the calling thread's Looper, so this must be called on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                view.requestDataFinish();
            }
        }, 200);
    }

    public User getUser(int position) {
        // Returns null for a null list, a negative position such as -1, or a position past the
        // end; every caller here treats null as nothing to do.
        if (users == null || position < 0 || position >= users.size()) {
            return null;
        } else {
            return users.get(position);
        }
    }

    public List<User> getUsers() {
        return users;
    }

    public UserListP getPageData() {
        return pageData;
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    /**
     * 进入资料
     *
     * @param position
     */
    public void onUserSelected(int position) {
        User user = getUser(position);
        if (user == null) {
            return;
        }
        // The snapshot gets its own ArrayList, so changes to its list don't alter users, but the
        // User objects themselves are shared.
        UserListP pageData = new UserListP();
        pageData.setCurrent_page(getPageData().getCurrent_page());
        pageData.setTotal_page(getPageData().getTotal_page());

        List<User> newUsers = new ArrayList<>();
        newUsers.addAll(getUsers());
        pageData.setUsers(newUsers);
        // The detail screen pages against this URL, the same province endpoint used here.
        pageData.setApiUrl("/api/user_search/province");
        pageData.setSelectIndex(position);
        // The snapshot is saved under the simple class name, and that same name is stored under
        // user_list_key so a reader can locate the entry.
        ServiceLocator.getInstance().saveValue(UserSearchPresenter.class.getSimpleName(), pageData);
        getPreferences().put("user_list_key", UserSearchPresenter.class.getSimpleName());
        getDataStore().openUserTransition();
    }

    /**
     * 刷新
     */
    public void refresh() {
        // A pending refresh marks the next response as a fresh first page, which makes the
        // callback clear the list.
        refreshPending = true;
        // Clearing the page's users also makes the callback skip its duplicate-page check for the
        // refresh response.
        pageData.setUsers(null);
        view.showProgress();
        requestClient.requestUserList("api/user_search/province", pageData, dataCallback);
    }

    /**
     * 处理完毕
     *
     * @param object
     */
    public void handleResult(UserListP object) {
        // Merges a page the same way as the callback, but without the duplicate-page check or
        // refreshPending. The list is cleared only when the held page has no users.
        if (object == null) {
            return;
        }
        expiredAt = object.getExpired_at();
        //删除所有数据
        if (pageData.getUsers() == null) {
            users.clear();
        }
        pageData = object;
        if (object.getUsers() != null)
            users.addAll(object.getUsers());
        view.showEmptyState(users.isEmpty());
    }
}
