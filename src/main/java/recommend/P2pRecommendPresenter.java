/*
 * Keeps a paged list of users for a video-category screen and passes row events to a
 * P2pRecommendView. refresh and loadMore both send the shared userPage through requestUserList,
 * and userCallback folds each reply into users. applyUserList instead swaps in a page supplied
 * from elsewhere. refresh must raise refreshPending and null the page's users before it sends the
 * request, so that the callback clears the old rows and accepts the reply.
 */
package recommend;

import app.api.ApiFactory;
import app.api.DynamicApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import android.os.Handler;
import android.text.TextUtils;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;

import java.util.ArrayList;
import java.util.List;

public class P2pRecommendPresenter extends BasePresenter2 {

    public P2pRecommendView view;
    public List<User> users;
    public UserListP userPage;
    private boolean refreshPending;
    public DynamicApi request;
    public String filterKeyword;

    public P2pRecommendPresenter(P2pRecommendView view) {
        this.view = view;
        this.users = new ArrayList<>();
        this.userPage = new UserListP();
        this.request = ApiFactory.getDynamicApi();
        ApiFactory.getUserApi();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void loadMore() {
        MLog.i("dev","P2pRecommendPresenter getNext");
        // On the last page no request goes out, but the delayed finish still ends the view's
        // loading state.
        if (userPage.isLastPaged()) {
            finishLoadingDelayed();
        } else {
            // A non-empty filterKeyword is passed in place of the default path.
            if (TextUtils.isEmpty(filterKeyword)) {
                request.requestUserList("/api/user_search/video_category/1", userPage, userCallback);
            } else {
                request.requestUserList(filterKeyword, userPage, userCallback);
            }
        }
    }

    public void refresh() {
        MLog.i("dev","P2pRecommendPresenter getFirst");
        // The pending refresh tells the callback to clear and accept this reply as the first page.
        refreshPending = true;
        // Nulling the held users makes the callback's page check pass even when the reply repeats
        // the current page number.
        userPage.setUsers(null);
        view.showProgress();
        if (TextUtils.isEmpty(filterKeyword)) {
            request.requestUserList("/api/user_search/video_category/1", userPage, userCallback);
        } else {
            request.requestUserList(filterKeyword, userPage, userCallback);
        }
    }

    public void finishLoadingDelayed() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one; the view hears back 200 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestDataFinish();
            }
        }, 200);
    }

    public void setFilterKeyword(String keyword) {
        this.filterKeyword = keyword;
    }

    public void applyUserList(UserListP protocol){
        if (protocol == null)return;
        setExpiredAt(protocol.getExpired_at());
        // Unlike the network path, this always replaces the rows rather than appending to them.
        users.clear();
        userPage = protocol;
        if (protocol.getUsers() != null) {
            users.addAll(protocol.getUsers());
        }
        view.showEmpty(users.isEmpty());
    }


    public RequestDataCallback<UserListP> userCallback = new RequestDataCallback<UserListP>(false, true, this) {
        @Override
        public void dataCallback(UserListP result) {
            // Called before any check, so the loading indicator stops on errors too.
            view.requestDataFinish();
            if (handleProtocol(result, true)) {
                if (result.getError() == 0) {
                    if (refreshPending) users.clear();
                    refreshPending = false;
                    // Guards against duplicate replies: when page 2 is held, a second page-2 reply
                    // is dropped, while a page-3 reply is adopted and its users appended.
                    if (userPage.getUsers() == null
                            || userPage.getCurrent_page() != result.getCurrent_page()) {
                        userPage = result;
                        if (result.getUsers() != null) {
                            users.addAll(result.getUsers());
                        }
                        view.showEmpty(users.isEmpty());
                    }
                } else {
                    view.showToast(result.getError_reason());
                }
            }
        }
    };

    public User getUser(int index) {
        // Returns null for any index outside the list, including -1.
        return users != null && index >= 0 && index < users.size() ? users.get(index) : null;
    }

    public List<User> getUserList() {
        return users;
    }

    public UserListP getUserPage() {
        return userPage;
    }

    public void accost(final int position) {
           // No request is made here; the view decides what an accost does.
           view.onAccostClicked(position);
    }

}
