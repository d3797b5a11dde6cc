package realnameauth;

import com.app.model.protocol.bean.User;
import com.cyretor.AppController;

import app.base.BasePresenter2;
import app.mvp.BaseView;

public class AliRealNameAuthPresenter extends BasePresenter2 {
    public AliRealNameAuthView view;

    public AliRealNameAuthPresenter(AliRealNameAuthView view) {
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
