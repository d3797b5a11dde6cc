package shareselect;

import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;

import app.api.BaseApiImpl;
import app.base.BasePresenter;
import app.mvp.BaseView;

/**
 * 分享给好友: loads the tabs of people a share can go to (recent contacts, friends, ...); each
 * tab's url lists its users.
 */
public class SelectPresenter extends BasePresenter {

    public ShareSelectView view;

    public SelectPresenter(ShareSelectView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void loadUsers() {
        view.showProgress();
        HTTPCaller.Instance().get(UserListP.class, "/api/shares/users", BaseApiImpl.params(),
                new RequestDataCallback<UserListP>() {
                    @Override
                    public void dataCallback(UserListP p) {
                        view.hideProgress();
                        if (handleProtocol(p, true) && p.isErrorNone()) {
                            view.onUserListLoaded(p);
                        } else {
                            view.onUserListLoaded(null);
                        }
                    }
                });
    }
}
