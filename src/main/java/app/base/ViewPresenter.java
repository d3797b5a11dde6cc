/*
 * Holds a ReportPageView and a user API client for a report page. release clears the view
 * reference after the base cleanup, so getPresenterView returns null afterwards.
 */
package app.base;

import app.api.ApiFactory;
import app.api.UserApi;
import app.mvp.BaseView;
import app.mvp.ReportPageView;

public class ViewPresenter extends BasePresenter2 {

    public ReportPageView view;

    public ViewPresenter(ReportPageView view) {
        this.view = view;
        // dataService is declared below the constructor but is still null here, so the user API is
        // always assigned.
        if (dataService == null) dataService = ApiFactory.getUserApi();
    }

    public UserApi dataService;

    @Override
    public void release() {
        super.release();
        this.view = null;
    }

    @Override
    public BaseView getPresenterView() {
        return view;
    }
}
