/*
 * Runs the same paging scheme as NearbyPresenter for a tabbed user list, adding tab menus, ringing
 * a user and opening a user's link. refresh and loadMore send either a keyword search or the
 * default list request through DynamicApi. The response lands in userListCallback, which clears on
 * a pending refresh, drops a repeated page, appends users, and passes the tabs and empty state to
 * the view. ringUser goes through UserApi and marks the user as ringed on success.
 */
package ui.nearby;

import app.api.ApiFactory;
import app.api.DynamicApi;
import app.api.UserApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import android.os.Handler;
import android.text.TextUtils;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用用户列表 Presenter。
 */
public class TabbedUserPresenter extends BasePresenter2 {
    /**
     * 请求时附带的关键字，为空时请求默认列表
     */
    public String keyword = "";
    public TabbedUserView view;
    /**
     * 当前展示的用户列表
     */
    public List<User> users;

    /**
     * 接口返回的数据实体，包含下拉刷新或者加载更多需要的数据
     */
    public UserListP pageData;
    /**
     * Set by refresh and cleared by the next successful list response, which then empties users
     * first.
     */
    private boolean refreshPending;
    /**
     * 请求用户列表数据的data repository.
     */
    public DynamicApi dataRepository;
    /**
     * 请求用户数据的data repository.
     */
    public UserApi ringRepository;

    public TabbedUserPresenter(TabbedUserView view) {
        this.view = view;
        users = new ArrayList<>();
        pageData = new UserListP();
        dataRepository= ApiFactory.getDynamicApi();
        ringRepository = ApiFactory.getUserApi();
    }

    public RequestDataCallback<UserListP> userListCallback = new RequestDataCallback<UserListP>(false, true) {
        @Override
        public void dataCallback(UserListP result) {
            // Runs before any checks, so loading stops even when the response is rejected or has
            // an error.
            view.requestDataFinish();
            if (handleProtocol(result, true)) {
                if (result.getError() == 0) {
                    // A pending refresh means the old list is cleared before the new page is
                    // added.
                    if (refreshPending) {
                        refreshPending = false;
                        users.clear();
                    }
                    //防止重复数据
                    if (pageData.getUsers() != null && pageData.getCurrent_page() == result.getCurrent_page()) {
                        // A page whose current_page equals the stored one is ignored while the
                        // stored page has users; for example, page 3 arriving twice adds its users
                        // once.
                        return;
                    }
                    pageData = result;
                    if (result.getUsers() != null) {
                        users.addAll(result.getUsers());
                    }
                    // The tabs are pushed for every accepted page, not just the first.
                    view.showTabs(result.getTabs());
                    view.showEmptyState(users.isEmpty());
                } else {
                    view.showToast(result.getError_reason());
                }
            }
        }
    };

    public void openUserLink(int position) {
        User user = getUser4(position);
        if (user == null) return;
        // A missing user or an empty click url does nothing.
        if (TextUtils.isEmpty(user.getClick_url())) return;
        getDataStore().openUrl(user.getClick_url());
    }

    public void updateData(UserListP userListP) {
        if (userListP == null) return;
        setExpiredAt(userListP.getExpired_at());

        // The list is cleared only when the stored page has no users, as after refresh; otherwise
        // the given users are appended after the existing ones.
        if (pageData.getUsers() == null) {
            users.clear();
        }
        pageData = userListP;
        if (userListP.getUsers() != null){
            users.addAll(userListP.getUsers());
        }

        view.showEmptyState(users.isEmpty());
    }

    public User getUser4(int index) {
        if(users == null || index<0 || index>=users.size()){
            return null;
        }
        return users.get(index);
    }

    public List<User> getUserList() {
        return users;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public UserListP getPage() {
        return pageData;
    }

    public void ringUser(final int index)
    {
        // Unlike getUser4, this does no bounds check, so the index must be within the list.
        final User user = getUserList().get(index);
        if (user == null) return;
        ringRepository.ring("near", user.getId(), "", new RequestDataCallback<Ring>() {
            @Override
            public void dataCallback(Ring result) {
                if (handleProtocol(result, true)) {
                    if (result.isSuccess()) {
                        // The user object in the list itself is updated, so a later rebind shows
                        // the ringed state.
                        user.setIs_ringed(true);
                        view.updateRingState(true, index);
                    } else {
                        view.showToast(result.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * 加载下一页数据
     */
    public void loadMore() {
        // On the last page, no request is sent and only the indicator is stopped after 200 ms.
        if(pageData.isLastPaged()) {
            finishRefreshDelayed();
        }else if(TextUtils.isEmpty(keyword)){
            dataRepository.loadUsers(pageData, userListCallback);
        }else{
            dataRepository.loadUsersByKeyword(keyword, pageData, userListCallback);
        }
    }

    public void refresh() {
        // A pending refresh marks the coming response as a first page, so the callback clears the
        // list.
        refreshPending = true;
        // Clearing the stored users lets the first page pass the duplicate check in
        // userListCallback.
        pageData.setUsers(null);
        view.showProgress();
        if(TextUtils.isEmpty(keyword)) {
            dataRepository.loadUsers(pageData, userListCallback);
        }else{
            dataRepository.loadUsersByKeyword(keyword, pageData, userListCallback);
        }
    }

    public void finishRefreshDelayed(){
        // new Handler() uses the calling thread's Looper, so call this from a looper thread such
        // as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestDataFinish();
            }
        }, 200);
    }

    public void setKeyword(String keyword) {
        this.keyword=keyword;
    }

}
