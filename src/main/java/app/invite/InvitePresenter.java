/*
 * Loads the current user's followers page by page for an invite list and sends a live-room or
 * family invite to the user picked from it. refresh and loadMore both feed one shared callback,
 * which either appends the new page or, after a refresh, replaces the rows, then tells the view
 * whether the list is empty. mUserListP holds the latest page response and is passed into each
 * load, and mUserList is the list the adapter reads by position.
 */
package app.invite;

import app.api.ApiFactory;
import app.api.ConfigApi;
import app.api.UserApi;

import android.os.Handler;

import app.base.BasePresenter2;
import app.mvp.BaseView;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.ShareParam;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示用户列表的界面
 */
public class InvitePresenter extends BasePresenter2 {
    public InviteView mView;
    public List<User> mUserList;
    public UserListP mUserListP;
    /**
     * Set by refresh and cleared only by the next response with error 0; an error response leaves
     * it set, so the next good response still replaces the list.
     */
    private boolean mRefreshPending;

    public UserApi mUserApi;
    public ConfigApi mConfigApi;

    public InvitePresenter(InviteView view) {
        mView = view;
        mUserList = new ArrayList<>();
        mUserListP = new UserListP();
        mUserApi = ApiFactory.getUserApi();
        mConfigApi = ApiFactory.getConfigApi();
    }

    /**
     * Shared by loadMore and refresh. Whether a response appends or replaces depends on whether
     * refresh has been called since the last successful response.
     */
    public RequestDataCallback<UserListP> mUserListPRequestDataCallback = new RequestDataCallback<UserListP>(false, true) {
        @Override
        public void dataCallback(UserListP result) {
            // The view's loading state ends for every response, before the response is checked.
            mView.requestDataFinish();
            // Continues only when handleProtocol accepts the result; error 0 then updates the
            // list, and any other code shows the server's reason as a toast.
            if (handleProtocol(result, true)) {
                if (result.getError() == 0) {
                    // A pending refresh means the old rows are cleared before the
                    // new page is appended.
                    if (mRefreshPending) {
                        mRefreshPending = false;
                        mUserList.clear();
                    }
                    // The new response becomes the page state that the next loadMore passes to
                    // loadFollowers.
                    mUserListP = result;
                    if (result.getUsers() != null)
                        mUserList.addAll(result.getUsers());
                    mView.showEmptyState(mUserList.isEmpty());
                } else {
                    mView.showToast(result.getError_reason());
                }
            }
        }
    };

    @Override
    public BaseView getIView() {
        return mView;
    }

    public ShareParam shareParam;

    public void loadMore() {
        // At the last page no request goes out, but the finish signal is still posted after 200 ms
        // so the view stops loading.
        if (mUserListP.isLastPaged()) {
            finishAfterDelay();
        } else {
            mUserApi.loadFollowers(mUserListP, mUserListPRequestDataCallback);
        }
    }

    /**
     * 刷新
     */
    public void refresh() {
        // A reload is marked pending, so the callback clears the old list and does not
        // append to it.
        mRefreshPending = true;
        // Only the stored page's users are cleared before it is sent again.
        mUserListP.setUsers(null);
        mView.showProgress();
        mUserApi.loadFollowers(mUserListP, mUserListPRequestDataCallback);
    }

    public void finishAfterDelay() {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mView.requestDataFinish();
            }
        }, 200);
    }

    public void onUserClick(int position) {
        // Nothing happens until setShareParam has been called; its type chooses live or family,
        // and any other type does nothing.
        if (shareParam != null) {
            //邀请进入直播间房间
            if ("live".equals(shareParam.getType())) {
                inviteToLive(mUserList.get(position).getId());
            } else if ("family".equals(shareParam.getType())) {//邀请成为家族成员
                inviteToFamily(mUserList.get(position).getId());
            }

        }
    }


    public void inviteToFamily(int id) {
        mConfigApi.inviteFamily(id + "", new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol result) {
                if (handleProtocol(result, true)) {
                    // The server's message is shown whatever the outcome; onInviteSent fires only
                    // on success.
                    mView.showToast(result.getError_reason());
                    if (result.isSuccess()) {
                        mView.onInviteSent();
                    }
                }
            }
        });
    }

    /**
     * 邀请用户进入直播间
     *
     * @param uid
     */
    public void inviteToLive(int uid) {
        mConfigApi.inviteLive(uid + "", new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol result) {
                if (handleProtocol(result, true)) {
                    mView.showToast(result.getError_reason());
                    if (result.isSuccess()) {
                        mView.onInviteSent();
                    }
                }
            }
        });
    }

    public User getUser(int position) {
        // Out-of-range positions yield null, which FansAdapter.bindItem treats as a row to skip.
        if (mUserList == null || position < 0 || position >= mUserList.size()) {
            return null;
        }
        return mUserList.get(position);
    }

    public List<User> getUserList() {
        return mUserList;
    }

    public UserListP getUserListPage() {
        return mUserListP;
    }

    public void setShareParam(ShareParam shareParam) {
        this.shareParam = shareParam;
    }

}
