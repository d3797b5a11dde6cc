package webpresenter;

import com.cyretor.AppController;

import app.base.BasePresenter;
import app.mvp.BaseView;
import webcontract.PresenterView;

/**
 * Presenter of a web page screen: hands out the app-wide actions (open a url, temp data such as
 * the result a pay sdk left) to the screen.
 */
public class WebPresenter extends BasePresenter {

    public PresenterView view;

    public WebPresenter(PresenterView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public AppController getAppController() {
        return AppController.getInstance();
    }
}
