package lookme;

import com.app.model.BaseRuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter;
import app.mvp.BaseView;
import app.router2.AppRouter;

/**
 * 谁看过我: pages through the users who visited the signed-in user's profile. The page also says
 * whether visitors may be opened (can_click) and which recharge to offer otherwise.
 */
public class WhoLookMePresenter extends BasePresenter {

    public LookMeView view;
    public UserApi userApi;
    public List<User> users = new ArrayList<>();
    /** The last page received; it carries the paging state and the page's flags. */
    public UserListP pageData = new UserListP();
    public DataStore dataStore;

    public WhoLookMePresenter(LookMeView view) {
        this.view = view;
        this.userApi = ApiFactory.getUserApi();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public User getUser2() {
        return BaseRuntimeData.getInstance().getUser();
    }

    public UserListP getPageData() {
        return pageData;
    }

    public List<User> getItems() {
        return users;
    }

    public User getItem(int position) {
        return position >= 0 && position < users.size() ? users.get(position) : null;
    }

    public DataStore getDataStore() {
        if (dataStore == null) {
            dataStore = new DataStore(getRouter().getRouter());
        }
        return dataStore;
    }

    public void refresh() {
        load(new UserListP(), true);
    }

    public void loadMore() {
        if (pageData.isLastPaged()) {
            view.requestDataFinish();
            return;
        }
        load(pageData, false);
    }

    private void load(UserListP page, final boolean refresh) {
        userApi.loadVisitors(page, new RequestDataCallback<UserListP>() {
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
                    pageData = p;
                    if (p.getUsers() != null) {
                        users.addAll(p.getUsers());
                    }
                    view.showEmptyState(users.isEmpty(), -1);
                } else {
                    view.showToast(p.getError_reason());
                }
            }
        });
    }

    /** Opens user pages. */
    public static class DataStore {
        public AppRouter router;

        public DataStore(AppRouter router) {
            this.router = router;
        }

        /** Opens the page of the user with the given id. */
        public void fetchData(int userId) {
            router.openUserDetail(userId);
        }
    }
}
