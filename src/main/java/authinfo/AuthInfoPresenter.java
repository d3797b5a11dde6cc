package authinfo;

import com.app.model.protocol.bean.User;
import com.cyretor.AppController;

import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * 认证信息: the user's phone, real-person, id-card and Alipay checks, each opened from here.
 */
public class AuthInfoPresenter extends BasePresenter2 {
    public AuthInfoView view;

    public AuthInfoPresenter(AuthInfoView view) {
        this.view = view;
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public User getUser() {
        return getUser2();
    }

    public AppController getAppController() {
        return AppController.getInstance();
    }
}
