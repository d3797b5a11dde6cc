/*
 * Keeps the nearby page's user list and paging state and fills them from DynamicApi. refresh marks
 * the next response as a first page. loadMore asks for the next page, or, on the last page, only
 * stops the loading indicator. Both send either a keyword search or loadUsers, which picks the
 * default list or the url given to setUrl. Every list response lands in userListCallback, which
 * clears the list for a pending refresh, drops a repeated page, appends the users and tells the
 * view whether the list is empty; NearbyAdapter reads the same list.
 */
package ui.nearby;

import app.api.ApiFactory;
import app.api.DynamicApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import android.os.Handler;
import android.text.TextUtils;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BannerListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近页 Presenter。
 *
 * <p>附近页本质上是一页简单的分页用户列表，支持刷新第一页和加载下一页。
 * 因此这里的 Presenter 负责三件事：</p>
 *
 * <ol>
 *     <li>记录列表和分页状态</li>
 *     <li>调用数据仓库发起首次加载和分页加载</li>
 *    <li>把结果写回 View</li>
 * </ol>
 */
public class NearbyPresenter extends BasePresenter2 {
    /**
     * 请求时附带的关键字，为空时请求附近用户
     */
    public String keyword = "";
    public NearbyView view;
    /**
     * 当前展示的用户列表
     */
    public List<User> users;

    /**
     * 接口返回的数据实体，包含下拉刷新或者加载更多需要的数据
     */
    public UserListP pageData;
    /**
     * True from refresh until the next successful list response, which then clears users before
     * adding its page.
     */
    private boolean refreshPending;
    /**
     * 请求用户列表数据的data repository.
     */
    public DynamicApi dataRepository;

    public NearbyPresenter(NearbyView view) {
        this.view = view;
        users = new ArrayList<>();
        pageData = new UserListP();
        dataRepository= ApiFactory.getDynamicApi();
        ApiFactory.getUserApi();
    }

    /**
     * 附近用户请求结果回调。
     */
    public RequestDataCallback<UserListP> userListCallback = new RequestDataCallback<UserListP>(false, true) {
        @Override
        public void dataCallback(UserListP result) {
            // Called first, so the loading indicator stops even for error or rejected responses.
            view.requestDataFinish();
            if (handleProtocol(result, true)) {
                if (result.getError() == 0) {
                    // refresh() marks a refresh as pending, so this is a first-page response and the
                    // old list is cleared.
                    if (refreshPending) {
                        // The list is cleared before the duplicate check, so a refresh that
                        // returns an already stored page still empties the list.
                        refreshPending = false;
                        users.clear();
                    }
                    //防止重复数据
                    if (pageData.getUsers() != null && pageData.getCurrent_page() == result.getCurrent_page()) {
                        // A repeated page is dropped without touching the view: if page 2 is
                        // already stored with users and page 2 arrives again, it is ignored. After
                        // refresh, the stored users are null, so the first page always passes.
                        return;
                    }
                    // The response becomes the paging state that the next request is built from.
                    pageData = result;
                    if (result.getUsers() != null) {
                        users.addAll(result.getUsers());
                    }
                    view.showEmptyState(users.isEmpty());
                } else {
                    view.showToast(result.getError_reason());
                }
            }
        }
    };
    
    
    public void onUserClick(int index) {
        view.showUserDetail(index);
    }
    

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * The api address of the list (a tab's own list); empty means the nearby users.
     */
    public String url = "";

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Only the non-keyword path comes here: an empty url asks for the default nearby users, and
     * otherwise the list at url is requested.
     */
    public final void loadUsers() {
        if (TextUtils.isEmpty(url)) {
            dataRepository.loadUsers(pageData, userListCallback);
        } else {
            dataRepository.requestUserList(url, pageData, userListCallback);
        }
    }

    /** The banners above the list. */
    public void requestBanners() {
        ApiFactory.getConfigApi().getBannerList("nearby", new RequestDataCallback<BannerListP>() {
            @Override
            public void dataCallback(BannerListP p) {
                // Banners change only when the response is accepted and successful; on failure the
                // current banners stay.
                if (handleProtocol(p, false) && p.isSuccess()) {
                    view.showBanners(p.getBanners());
                }
            }
        });
    }

    /**
     * 加载下一页数据
     */
    public void loadMore(){
        MLog.i("ansen", "P2pNearbyPresenter getNext");
        // On the last page, no request is sent; the indicator is stopped after a short delay
        // instead.
        if(pageData.isLastPaged()) {
            finishRefreshDelayed();
        }else if(TextUtils.isEmpty(keyword)){
            loadUsers();
        }else{
            dataRepository.loadUsersByKeyword(keyword, pageData, userListCallback);
        }
    }

    /**
     * 刷新第一页数据
     */
    public void refresh() {
        MLog.i("ansen", "P2pNearbyPresenter getFirst");
        // A pending refresh marks the next response as a first page, so the callback clears
        // the list.
        refreshPending = true;
        // Clearing the stored users makes the duplicate check in userListCallback pass for the
        // first page even if its page number matches the stored one.
        pageData.setUsers(null);
        view.showProgress();
        if(TextUtils.isEmpty(keyword)) {
            loadUsers();
        }else{
            dataRepository.loadUsersByKeyword(keyword, pageData, userListCallback);
        }
    }

    /**
     * Replaces the list and paging state with the given data without a request; refreshPending is
     * left as it is.
     */
    public void updateData(UserListP userListP) {
        if (userListP == null) return;
        pageData.setExpired_at(userListP.getExpired_at());
        users.clear();
        pageData = userListP;
        if (userListP.getUsers() != null){
            users.addAll(userListP.getUsers());
        }

        view.showEmptyState(users.isEmpty());
    }

    public void finishRefreshDelayed(){
        // new Handler() binds to the calling thread's Looper, so this must run on a looper thread
        // such as the main thread; the view is told after 200 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestDataFinish();
            }
        }, 200);
    }

    public User getUser3(int index) {
        // Any index outside 0..size-1, including -1, gives null instead of throwing.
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
}
