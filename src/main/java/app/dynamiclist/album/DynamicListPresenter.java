/*
 * Fetches the dynamic list through the API and hands it to a DynamicListView. The constructor runs
 * ApiFactory.init before any request can be made. loadDynamicList shows a loading indicator, and
 * when data comes back it first tells the view the request finished, then passes the result to
 * showDynamicList.
 */
package app.dynamiclist.album;

import c.m.au.dynamiclist.R;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.DynamicListP;

import app.api.ApiFactory;
import app.base.BasePresenter2;
import app.mvp.BaseView;

public class DynamicListPresenter extends BasePresenter2 {
    public DynamicListView view;

    public DynamicListPresenter(DynamicListView view) {
        this.view = view;
        ApiFactory.init();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void loadDynamicList() {
        view.showProgress(R.string.loading, false, true);
        ApiFactory.getDynamicApi().loadDynamics(new RequestDataCallback<DynamicListP>(false, true, this) {
            @Override
            public void dataCallback(DynamicListP dynamicListP) {
                super.dataCallback(dynamicListP);
                view.requestDataFinish();
                view.showDynamicList(dynamicListP);
            }
        });
    }
}
