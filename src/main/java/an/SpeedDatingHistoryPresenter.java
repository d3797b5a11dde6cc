package an;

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
 * The users met through speed dating ("video" or "audio"), page by page.
 */
public class SpeedDatingHistoryPresenter extends BasePresenter2 {
    public SpeedDatingHistoryView view;
    public UserListP paging = new UserListP();
    public List<User> users = new ArrayList<>();

    public SpeedDatingHistoryPresenter(SpeedDatingHistoryView view) {
        this.view = view;
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public UserListP getPaging() {
        return paging;
    }

    public List<User> getUsers() {
        return users;
    }

    public void getFirstPage(String type) {
        load(type, null);
    }

    public void getNextPage(String type) {
        if (paging != null && paging.isLastPaged()) {
            view.requestDataFinish();
            return;
        }
        load(type, paging);
    }

    private void load(String type, final UserListP current) {
        HTTPCaller.Instance().get(UserListP.class, "/api/speed_datings/histories",
                BaseApiImpl.params("type", type, BaseApiImpl.FIELDS, current),
                new RequestDataCallback<UserListP>() {
                    @Override
                    public void dataCallback(UserListP object) {
                        if (handleProtocol(object, true)) {
                            if (object.isErrorNone()) {
                                if (current == null) {
                                    users.clear();
                                }
                                paging = object;
                                if (object.getUsers() != null) {
                                    users.addAll(object.getUsers());
                                }
                                view.showEmpty(users.isEmpty());
                            } else {
                                view.showToast(object.getError_reason());
                            }
                        }
                        view.requestDataFinish();
                    }
                });
    }
}
