/*
 * Fetches a permission guide from the config API and hands its images to a ContentView, or its
 * error reason to showToast. The constructor binds the view and the data source. loadGuide starts
 * the request, and its callback reports back through the same view that getView exposes to
 * BasePresenter2.
 */
package app.permission3;

import app.api.ApiFactory;
import app.api.ConfigApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.PurviewGuide;

/**
 * 权限设置的Presenter
 */
public class PermissionSettingPresenter extends BasePresenter2 {

    public ContentView view;
    public ConfigApi dataSource;

    public PermissionSettingPresenter(ContentView view) {
        this.view = view;
        this.dataSource = ApiFactory.getConfigApi();
    }

    public void loadGuide() {
        dataSource.getPurviewGuide(new RequestDataCallback<PurviewGuide>() {
            @Override
            public void dataCallback(PurviewGuide response) {
                // The success check and the image handling only run when handleProtocol accepts
                // the response.
                if (handleProtocol(response, true)) {
                    if (response.isSuccess()) {
                        // A null image list becomes an empty array, so showImages always receives
                        // a non-null array.
                        view.showImages(response.getImages() == null ? new String[0] : response.getImages().toArray(new String[0]));
                    } else {
                        view.showToast(response.getError_reason());
                    }
                }
            }
        });
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
