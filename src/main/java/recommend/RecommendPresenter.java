/*
 * Loads the recommended users page by page, keeps them in a list that the adapter reads, and
 * passes accosts and row clicks on to a RecommendView. refresh and loadMore share userPage and
 * userCallback. The callback adopts a reply only when its page differs from the held one, and it
 * also pushes the reply's tabs to the view. applyUserList folds in a page supplied from elsewhere
 * and appends unless the held page has no users. accost marks the user as ringed in place once the
 * server agrees, so the next bind shows it.
 */
package recommend;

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

public class RecommendPresenter extends BasePresenter2 {

    public RecommendView view;
    public List<User> users;
    public UserListP userPage;
    private boolean refreshPending;
    public String filterKeyword;
    public DynamicApi userRequest;
    public UserApi ringRequest;

    public RecommendPresenter(RecommendView view) {
        this.view = view;
        this.users = new ArrayList<>();
        this.userPage = new UserListP();
        this.userRequest = ApiFactory.getDynamicApi();
        this.ringRequest = ApiFactory.getUserApi();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void setFilterKeyword(String keyword) {
        this.filterKeyword = keyword;
    }

    public void loadMore() {
        // On the last page nothing is requested, and the loading state ends after the delay.
        if (userPage.isLastPaged()) {
            finishLoadingDelayed();
        } else {
            // A non-empty filterKeyword replaces the default recommend path.
            if (TextUtils.isEmpty(filterKeyword)) {
                userRequest.requestUserList("/api/user_search/recommend", userPage, userCallback);
            } else {
                userRequest.requestUserList(filterKeyword, userPage, userCallback);
            }
        }
    }

    public void onItemClick(int position) {
        User user = getUser(position);
        // Positions with no user, such as -1, are ignored.
        if (user == null) return;
        view.openUserDetail(user);
    }

    public RequestDataCallback<UserListP> userCallback = new RequestDataCallback<UserListP>(false, true, this) {
        @Override
        public void dataCallback(UserListP result) {
            // Runs first, so loading stops whatever the result.
            view.requestDataFinish();
            if (handleProtocol(result, true)) {
                if (result.getError() == 0) {
                    // Only a pending refresh drops the old rows, and only here.
                    if (refreshPending) users.clear();
                    refreshPending = false;
                    // A reply for the page already held is skipped: when page 1 is held with
                    // users, a repeated page 1 changes nothing, while page 2 is adopted and
                    // appended. After refresh the held users are null, so the reply passes.
                    if (userPage.getUsers() == null
                            || userPage.getCurrent_page() != result.getCurrent_page()) {
                        userPage = result;
                        if (result.getUsers() != null) {
                            users.addAll(result.getUsers());
                        }
                        view.showTabs(result.getTabs());
                        view.showEmpty(users.isEmpty());
                    }
                } else {
                    view.showToast(result.getError_reason());
                }
            }
        }
    };

    public void applyUserList(UserListP protocol){
        if (protocol == null)return;
        setExpiredAt(protocol.getExpired_at());
        // Clears only when the held page has no users, as after refresh; otherwise the new users
        // are appended.
        if (userPage.getUsers() == null) users.clear();
        userPage = protocol;
        if (protocol.getUsers() != null) {
            users.addAll(protocol.getUsers());
        }
        view.showEmpty(users.isEmpty());
    }

    public User getUser(int index) {
        return users != null && index >= 0 && index < users.size() ? users.get(index) : null;
    }

    public List<User> getUserList() {
        return users;
    }

    public UserListP getUserPage() {
        return userPage;
    }

    public void accost(final int position) {
        final User user = getUser(position);
        if (user == null) return;
        // The ring call is tagged "recommend"; on success the user object in the list is changed
        // directly.
        ringRequest.ring("recommend", user.getId(), "", new RequestDataCallback<Ring>() {
            @Override
            public void dataCallback(Ring ring) {
                if (handleProtocol(ring, true)) {
                    if (ring.isSuccess()) {
                        user.setIs_ringed(true);
                        // The view gets the same position, so it can update just that row.
                        view.updateAccostState(true, position);
                    } else {
                        view.showToast(ring.getError_reason());
                    }
                }
            }
        });
    }

    public void refresh() {
        // A pending refresh marks the next reply as a fresh first page, which the callback uses to
        // clear the list.
        refreshPending = true;
        // Nulling the held users makes the callback accept the reply even if its page number
        // matches the held one.
        userPage.setUsers(null);
        view.showProgress();
        if (TextUtils.isEmpty(filterKeyword)) {
            userRequest.requestUserList("/api/user_search/recommend", userPage, userCallback);
        } else {
            userRequest.requestUserList(filterKeyword, userPage, userCallback);
        }
    }

    public void finishLoadingDelayed() {
        // Needs a Looper on the calling thread; the view is told 200 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestDataFinish();
            }
        }, 200);
    }
}
