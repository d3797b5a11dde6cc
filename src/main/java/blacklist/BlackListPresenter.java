package blacklist;

import android.text.TextUtils;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter;
import app.mvp.BaseView;

/**
 * 黑名单: pages through the users the signed-in user blocked, and takes one off the list.
 */
public class BlackListPresenter extends BasePresenter {

    public BlackListView view;
    public UserApi userApi;
    public List<User> users = new ArrayList<>();
    /** The last page received; it carries the paging state of the next request. */
    public UserListP listData = new UserListP();

    public BlackListPresenter(BlackListView view) {
        this.view = view;
        this.userApi = ApiFactory.getUserApi();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public UserListP getListData() {
        return listData;
    }

    public List<User> getUsers() {
        return users;
    }

    public User getUser(int position) {
        return position >= 0 && position < users.size() ? users.get(position) : null;
    }

    public void refreshList() {
        load(new UserListP(), true);
    }

    public void loadMore() {
        if (listData.isLastPaged()) {
            view.requestDataFinish();
            return;
        }
        load(listData, false);
    }

    private void load(UserListP page, final boolean refresh) {
        userApi.loadBlacklist(page, new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP p) {
                view.requestDataFinish();
                if (!handleProtocol(p, true)) {
                    return;
                }
                if (p.isErrorNone()) {
                    if (refresh) {
                        users.clear();
                    }
                    listData = p;
                    if (p.getUsers() != null) {
                        users.addAll(p.getUsers());
                    }
                    view.onListLoaded(users.isEmpty());
                } else {
                    view.showToast(p.getError_reason());
                }
            }
        });
    }

    /**
     * Takes the user at the position off the black list; the row goes away on success.
     */
    public void removeBlack(int position) {
        final User user = getUser(position);
        if (user == null) {
            return;
        }
        view.showProgress();
        userApi.unblockUser(user.getId(), new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP p) {
                view.hideProgress();
                if (handleProtocol(p, true)) {
                    if (p.isErrorNone()) {
                        users.remove(user);
                        view.onListLoaded(users.isEmpty());
                    }
                    if (!TextUtils.isEmpty(p.getError_reason())) {
                        view.showToast(p.getError_reason());
                    }
                }
            }
        });
    }

    public void openUser(int position) {
        User user = getUser(position);
        if (user != null) {
            getRouter().getRouter().openUserDetail(user.getId());
        }
    }
}
