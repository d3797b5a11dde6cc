package yuanfentab;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;

import app.api.ApiFactory;
import app.base.BasePresenter;
import app.mvp.BaseView;

/**
 * 缘分 tab page: loads the user page whose tabs the pager shows.
 */
public class YuanFenTabPresenter extends BasePresenter {

    public TabView view;

    public YuanFenTabPresenter(TabView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void fetchTabs() {
        ApiFactory.getDynamicApi().loadUserPage(new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP p) {
                if (handleProtocol(p, false) && p.isErrorNone()) {
                    view.onUserListResult(p);
                } else {
                    view.onUserListResult(null);
                }
            }
        });
    }
}
