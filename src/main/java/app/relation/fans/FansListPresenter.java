/*
 * Loads pages of followers into a shared list and follows or unfollows them, reporting results to
 * a UserListView. refresh nulls the paging object's users so the shared callback empties the list
 * before adding the reply, while loadMore either requests the next page or, on the last page, only
 * ends the loading state after a short delay. FansAdapter reads the same users list, and follow
 * replies are matched back to rows by user object, not by position.
 */
package app.relation.fans;

import app.api.ApiFactory;
import app.api.UserApi;
import app.mvp.BaseView;
import app.base.BasePresenter2;

import android.os.Handler;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

public class FansListPresenter extends BasePresenter2 {
    /**
     * Shared with FansAdapter through getUsers; pages are appended in arrival order.
     */
    public List<User> users;
    public UserListView view;

    /**
     * Paging state sent with each loadFollowers call and replaced by every successful reply.
     */
    public UserListP userList;
    public UserApi userApi;

    public FansListPresenter(UserListView view) {
        this.view = view;
        this.users = new ArrayList<>();
        this.userList = new UserListP();
        this.userApi = ApiFactory.getUserApi();
    }

    public UserListP getUserList() {
        return userList;
    }

    /**
     * users.get has no range check, so a stale position throws IndexOutOfBoundsException.
     */
    public void toggleFollow(int position){
        if (users.get(position).isFollowing()){
            unfollow(position);
        } else {
            follow(position);
        }
    }

    /**
     * The user is captured when the request starts and looked up again when the reply arrives, so a
     * refresh before the reply cannot update a different row.
     */
    public final void follow(int position) {
        final User user = users.get(position);
        userApi.follow(user.getId(),
                new RequestDataCallback<BaseProtocol>(){
                    public void dataCallback(BaseProtocol result) {
                        if (handleProtocol(result, true)) {
                            // The reason text is shown for every reply that passes handleProtocol,
                            // success or not.
                            view.showToast(result.getError_reason());
                            if (result.getError() == 0) {
                                int index = users.indexOf(user);
                                if (index >= 0) {
                                    user.setFollowing(true);
                                    view.followed(index);
                                }
                            }
                        }
                    }
                });
    }

    public final void unfollow(int position){
        final User user = users.get(position);
        userApi.unfollow(user.getId(),
                new RequestDataCallback<BaseProtocol>(){
                    public void dataCallback(BaseProtocol result) {
                        if (handleProtocol(result, true)) {
                            view.showToast(result.getError_reason());
                            if (result.getError() == 0) {
                                // The user is found again by object; if a refresh removed it,
                                // index is -1 and neither the flag nor the view changes.
                                int index = users.indexOf(user);
                                if (index >= 0) {
                                    user.setFollowing(false);
                                    view.unfollowed(index);
                                }
                            } else {
                                view.showToast(result.getError_reason());
                            }
                        }
                    }
                });
    }

    /**
     * Shared by refresh and loadMore; it replaces or appends depending on whether the previous
     * userList still had users.
     */
    public RequestDataCallback<UserListP> userListCallback =
            new RequestDataCallback<UserListP>(false, true) {
                @Override
                public void dataCallback(UserListP p) {
                    // The loading state ends before any checks, so it also stops on rejected or
                    // failed replies.
                    view.requestDataFinish();
                    if (!handleProtocol(p, false)) {
                        return;
                    }
                    if (p.getError() == 0) {
                        // Null only after refresh, so the old rows are cleared first; during
                        // loadMore the previous page's users are still set and the new page is
                        // appended.
                        if (userList.getUsers() == null) {
                            users.clear();
                            view.onFinishRefresh();
                        }
                        if (p.getUsers() == null) {
                            // Stored replies must never hold null users, or the next loadMore
                            // reply would be taken for a refresh and wipe the loaded rows.
                            p.setUsers(new ArrayList<User>());
                        }
                        userList = p;
                        if (p.getUsers() != null) {
                            users.addAll(p.getUsers());
                        }
                        // Empty is shown only when no page so far has added a user.
                        view.showEmpty(users.isEmpty());
                    } else {
                        view.showToast(p.getError_reason());
                    }
                }
            };

    public void loadMore(){
        // On the last page no request is sent, but the view's loading state must still be ended.
        if (userList.isLastPaged()){
            finishLoadingLater();
        } else {
            userApi.loadFollowers(userList, userListCallback);
        }
    }

    public void refresh(){
        // Example: after two pages of rows, refresh makes the next reply clear all of them before
        // its users are added.
        userList.setUsers(null);
        userApi.loadFollowers(userList, userListCallback);
    }

    public List<User> getUsers(){
        return users;
    }

    public User getUser(int position){
        // Positions such as -1 or size() return null instead of throwing.
        if (users == null || position < 0 || position >= users.size()){
            return null;
        }
        return users.get(position);
    }

    public void finishLoadingLater() {
        // new Handler() uses the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread; the view is told 200 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestDataFinish();
            }
        }, 200);
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
