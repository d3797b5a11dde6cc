package app.ui.dynamiclist;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.DynamicListP;
import com.module.dynamiclist.R;

import app.api.ApiFactory;
import app.base.BasePresenter;
import app.mvp.BaseView;

/**
 * Drives the dynamic list screen: shows progress, fetches the list, hands it to the view.
 */
public class DynamicListPresenter extends BasePresenter{
    public DynamicListView view;

    public DynamicListPresenter(DynamicListView view){
        this.view = view;
        // The API layer is initialised here so getDynamicController is ready before loadData runs.
        ApiFactory.init();

    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void loadData(){
        view.showProgress(R.string.loading, false, true);
        ApiFactory.getDynamicController().getDynamicList(new RequestDataCallback<DynamicListP>(false, true, this) {

            @Override
            public void dataCallback(DynamicListP dynamicListP) {
                super.dataCallback(dynamicListP);
                // Progress is ended before the list is shown, so showList runs with the loading
                // state already cleared.
                view.requestDataFinish();
                view.showList(dynamicListP);
            }
        });
    }
}
