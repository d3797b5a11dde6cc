/*
 * Keeps the paged user list that the adapter reads. refresh and loadNextPage both request type 1
 * from the user API, passing the stored page object. loadCallback merges each answer into users
 * and tells the view whether the list is empty. userList holds the latest page received and is
 * sent back with each later request.
 */
package app.nortanex;

import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

public class UserListPresenter extends BasePresenter2 {
    public UserApi repository;
    public UserListView view;
    public RequestDataCallback<UserListP> loadCallback = new RequestDataCallback<UserListP>() {

        @Override
        public void dataCallback(UserListP userList) {
            // The view gets its finish call before any check, so it hears of every answer,
            // including error ones.
            view.requestDataFinish();
            if (handleProtocol(userList, true)) {
                if (userList.getError() == 0) {
                    // A refresh asks for the first page: its answer drops the old rows, also when
                    // an earlier refresh's answer has already replaced the stored page; a
                    // next-page load keeps them.
                    if (userList.getCurrent_page() <= 1) {
                        users.clear();
                    }
                    UserListPresenter.this.userList = userList;
                    if (userList.getUsers() != null) {
                        // A null user list in the answer adds nothing, but the page is still
                        // stored.
                        users.addAll(userList.getUsers());
                    }
                    view.showEmptyState(users.isEmpty(), -1);
                } else {
                    view.showToast(userList.getError_reason());
                }
            }
        }
    };
    public UserListP userList;
    public List<User> users;

    public UserListPresenter(UserListView view) {
        this.view = view;
        userList = new UserListP();
        users = new ArrayList<>();
        repository = ApiFactory.getUserApi();
    }

    public UserListP getUserList() {
        return userList;
    }

    public void loadNextPage() {
        // On the last page no request is sent, but the view still gets its finish call.
        if (userList.isLastPaged()) {
            view.requestDataFinish();
            return;
        }
        repository.loadUsersByType(1, userList, loadCallback);
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public User getUser(int position) {
        // Negative or out-of-range positions, such as -1 from getAdapterPosition, give null
        // instead of throwing.
        if (users == null || position >= users.size() || position < 0) {
            return null;
        }
        return users.get(position);
    }

    public List<User> getUsers() {
        return users;
    }

    public void refresh() {
        // Only the stored page's users are cleared; the same page object, with its paging fields,
        // is sent again.
        userList.setUsers(null);
        repository.loadUsersByType(1, userList, loadCallback);
    }
}
