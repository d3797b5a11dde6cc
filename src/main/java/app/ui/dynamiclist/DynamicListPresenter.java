/*
 * Presents the dynamic list screen. It loads the list through the dynamic API and passes the
 * result to its DynamicListView. Its Actions open other screens through the router from
 * ServiceLocator.
 */
package app.ui.dynamiclist;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.DynamicListP;
import com.module.dynamiclist.R;

import app.api.ApiFactory;
import app.api.ServiceLocator;
import app.base.BasePresenter;
import app.mvp.BaseView;

public class DynamicListPresenter extends BasePresenter{
    public DynamicListView view;

    public DynamicListPresenter(DynamicListView view){
        this.view = view;
        // ApiFactory is initialized here so that loadData can fetch the dynamic API.
        ApiFactory.init();

    }

    @Override
    public BaseView getView() {
        return view;
    }

    /** What the buttons of the dynamic tab page do. */
    public final Actions actions = new Actions();

    public Actions getActions() {
        return actions;
    }

    public class Actions {

        /** The create button: the post editor. */
        public void onCreateDynamicClick() {
            ServiceLocator.getInstance().getRouter().openCreateDynamicAuto();
        }

        /** The unread badge: the dynamic notices. */
        public void onUnreadClick() {
            ServiceLocator.getInstance().getRouter().openDynamicNotify();
        }
    }

    /**
     * Opens the progress first. On the response, the view gets requestDataFinish and then
     * showList, in that order.
     */
    public void loadData(){
        view.showProgress(R.string.loading, false, true);
        ApiFactory.getDynamicApi().loadDynamics(new RequestDataCallback<DynamicListP>(false, true, this) {

            @Override
            public void dataCallback(DynamicListP dynamicListP) {
                super.dataCallback(dynamicListP);
                view.requestDataFinish();
                view.showList(dynamicListP);
            }
        });
    }
}
