package aboutmemvp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.app.model.BaseRuntimeData;
import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UpdateP;
import com.app.model.protocol.bean.ProductChannels;
import com.app.model.protocol.bean.User;

import app.api.ApiFactory;
import app.api.BaseApiImpl;
import app.api.ServiceLocator;
import app.base.BasePresenter;
import app.mvp.BaseView;
import app.router2.AppRouter;

/**
 * 关于我们: version check, customer service channels, and the hidden look-up of a user by UID.
 */
public class AboutMePresenter extends BasePresenter {

    public AboutMeView view;
    public Navigator navigator;
    public DataStore dataStore;

    public AboutMePresenter(AboutMeView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public User getUser2() {
        return BaseRuntimeData.getInstance().getUser();
    }

    public Navigator getNavigator() {
        if (navigator == null) {
            navigator = new Navigator(getRouter().getRouter());
        }
        return navigator;
    }

    public DataStore getDataStore() {
        if (dataStore == null) {
            dataStore = new DataStore(getRouter().getRouter());
        }
        return dataStore;
    }

    /**
     * Asks the server for the newest version; the screen marks the version row when one is
     * offered.
     */
    public void refreshInfo() {
        getRouter().getRouter().checkUpdate(false, new RequestDataCallback<UpdateP>() {
            @Override
            public void dataCallback(UpdateP update) {
                if (update != null && update.isErrorNone()) {
                    view.showUpdate(update);
                }
            }
        });
    }

    /**
     * Loads the customer service number and working hours.
     */
    public void loadProductChannels() {
        HTTPCaller.Instance().get(ProductChannelsP.class, "/api/product_channels/service",
                BaseApiImpl.params(), new RequestDataCallback<ProductChannelsP>() {
                    @Override
                    public void dataCallback(ProductChannelsP object) {
                        if (handleProtocol(object, false) && object.isErrorNone()) {
                            ProductChannels channels = new ProductChannels();
                            channels.setService_mobile(object.getService_mobile());
                            channels.setService_time(object.getService_time());
                            view.showProductChannels(channels);
                        }
                    }
                });
    }

    /**
     * Looks up the user with the given UID.
     */
    public void submitUid(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        ApiFactory.getUserApi().getUserById(uid, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                if (handleProtocol(user, true)) {
                    if (user.isErrorNone()) {
                        view.onUserUpdated(user);
                    } else {
                        view.showToast(user.getError_reason());
                    }
                }
            }
        });
    }

    /** The screens the about page opens. */
    public static class Navigator {
        public AppRouter router;
        public Web web;

        public Navigator(AppRouter router) {
            this.router = router;
            this.web = new Web(router);
        }

        public Web getWeb() {
            return web;
        }

        /**
         * Checks for a newer version and shows the upgrade dialog with the answer.
         */
        public void showVersionDialog(boolean showLatest) {
            router.checkUpdate(showLatest, new RequestDataCallback<UpdateP>() {
                @Override
                public void dataCallback(UpdateP update) {
                    router.showUpgradeDialog(update);
                }
            });
        }
    }

    /** Opens pages of the product site. */
    public static class Web {
        public AppRouter router;

        public Web(AppRouter router) {
            this.router = router;
        }

        public void openUrl(String url, boolean needParams) {
            if (url != null && url.startsWith("url://")) {
                ServiceLocator.getInstance().open(url, needParams);
            } else {
                router.openWebActivity(url, needParams);
            }
        }
    }

    /** Phone calls and user pages. */
    public static class DataStore {
        public AppRouter router;

        public DataStore(AppRouter router) {
            this.router = router;
        }

        /** Opens the dialer with the number filled in. */
        public void call(String phone) {
            Context context = ServiceLocator.getInstance().getContext();
            if (context == null || TextUtils.isEmpty(phone)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        /** Opens the page of the user with the given id. */
        public void fetchData(int userId) {
            router.openUserDetail(userId);
        }
    }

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
