package dl;

import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import app.api.BaseApiImpl;
import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * A rank list of users ("fortune" 财富 or "charm" 魅力), first page first.
 */
public class RankPresenter extends BasePresenter2 {
    public RankView view;
    public List<User> users = new ArrayList<>();
    public UserListP userListP;

    public RankPresenter(RankView view) {
        this.view = view;
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public List<User> getUsers() {
        return users;
    }

    public User getUser(int position) {
        return users.get(position);
    }

    public void loadRankList(String type) {
        userListP = null;
        loadPage(type);
    }

    public void loadMore(String type) {
        if (userListP != null && userListP.isLastPaged()) {
            return;
        }
        loadPage(type);
    }

    private void loadPage(String type) {
        HTTPCaller.Instance().get(UserListP.class, "/api/rank_lists",
                BaseApiImpl.params("type", type, BaseApiImpl.FIELDS, userListP),
                new RequestDataCallback<UserListP>() {
                    @Override
                    public void dataCallback(UserListP object) {
                        if (handleProtocol(object, true)) {
                            if (object.isErrorNone()) {
                                boolean isNew = userListP == null || object.isFirstPage();
                                if (isNew) {
                                    users.clear();
                                }
                                userListP = object;
                                if (object.getUsers() != null) {
                                    users.addAll(object.getUsers());
                                }
                                view.onRankListLoaded(isNew);
                            } else {
                                view.showToast(object.getError_reason());
                            }
                        }
                    }
                });
    }
}
