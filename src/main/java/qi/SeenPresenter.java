package qi;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiFactory;
import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * 谁看过我: the users who visited the current user, page by page.
 */
public class SeenPresenter extends BasePresenter2 {
    public SeenView view;
    public UserListP listData;
    public List<User> users = new ArrayList<>();

    public SeenPresenter(SeenView view) {
        this.view = view;
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public UserListP getListData() {
        return listData;
    }

    public List<User> getUsers() {
        return users;
    }

    public User getUser(int position) {
        return users.get(position);
    }

    /**
     * With showProgress the request shows the progress dialog.
     */
    public void loadFirstPage(boolean showProgress) {
        if (showProgress) {
            view.startRequestData();
        }
        load(null);
    }

    public void loadNextPage() {
        if (listData != null && listData.isLastPaged()) {
            view.requestDataFinish();
            return;
        }
        load(listData);
    }

    private void load(final UserListP current) {
        ApiFactory.getUserApi().loadVisitors(current, new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP object) {
                view.requestDataFinish();
                if (handleProtocol(object, true)) {
                    if (object.isErrorNone()) {
                        if (current == null) {
                            users.clear();
                        }
                        listData = object;
                        if (object.getUsers() != null) {
                            users.addAll(object.getUsers());
                        }
                        view.onDataLoaded(current != null);
                    } else {
                        view.showToast(object.getError_reason());
                    }
                }
            }
        });
    }
}
