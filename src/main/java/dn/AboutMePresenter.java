package dn;

import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UpdateP;
import com.app.model.protocol.bean.ProductChannels;
import com.app.model.protocol.bean.User;
import com.cyretor.AppController;

import app.api.BaseApiImpl;
import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * 关于我们: the version check and the customer service contact.
 */
public class AboutMePresenter extends BasePresenter2 {
    public AboutMeView view;

    public AboutMePresenter(AboutMeView view) {
        this.view = view;
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public AppController getAppController() {
        return AppController.getInstance();
    }

    public AppController getAppFunction() {
        return AppController.getInstance();
    }

    public User getUser() {
        return getUser2();
    }

    public void loadUpdateInfo() {
        getDataStore().checkUpdate(false, new RequestDataCallback<UpdateP>() {
            @Override
            public void dataCallback(UpdateP object) {
                if (object != null && object.isErrorNone()) {
                    view.onVersionUpdate(object);
                }
            }
        });
    }

    public void loadProductChannels() {
        HTTPCaller.Instance().get(ProductChannelsP.class, "/api/product_channels/service",
                BaseApiImpl.params(), new RequestDataCallback<ProductChannelsP>() {
                    @Override
                    public void dataCallback(ProductChannelsP object) {
                        if (handleProtocol(object, false) && object.isSuccess()) {
                            ProductChannels channels = new ProductChannels();
                            channels.setService_mobile(object.getService_mobile());
                            channels.setService_time(object.getService_time());
                            view.onProductChannels(channels);
                        }
                    }
                });
    }

    /**
     * The answer with the service contact.
     */
    public static class ProductChannelsP extends BaseProtocol {
        private String service_mobile;
        private String service_time;

        public String getService_mobile() {
            return service_mobile;
        }

        public void setService_mobile(String service_mobile) {
            this.service_mobile = service_mobile;
        }

        public String getService_time() {
            return service_time;
        }

        public void setService_time(String service_time) {
            this.service_time = service_time;
        }
    }
}
