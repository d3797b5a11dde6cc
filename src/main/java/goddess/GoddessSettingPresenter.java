/*
 * Backs the goddess settings screen: it loads the signed-in user's profile, the configured menu
 * rows and the price options, and saves the do-not-disturb state and a chosen price, handing each
 * answer to GoddessSettingView. menus is filled by loadMenus and read by GoddessSettingAdapter
 * through getMenu and getMenus, and row taps come back to onMenuClicked. Callbacks act on an
 * answer after handleProtocol accepts it; setDoNotDisturb also reacts when it does not.
 */
package goddess;

import android.text.TextUtils;

import app.api.ApiFactory;
import app.api.ConfigApi;
import app.api.UserApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import com.app.model.BaseRuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AppMenusP;
import com.app.model.protocol.PluginUpdateP;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class GoddessSettingPresenter extends BasePresenter2 {
    public GoddessSettingView view;
    public ConfigApi configApi;
    public UserApi api;
    public List<TabMenu> menus;
    /**
     * Reused for every savePrice call and cleared first, so each request carries exactly one key.
     */
    public Hashtable<String, String> priceParams;
    /**
     * Callback for loading the signed-in user's profile; it is not auto-cancelled, so the answer
     * reaches the view even after a pause.
     */
    public RequestDataCallback<User> userCallback = new RequestDataCallback<User>(false, false) {
        @Override
        public void dataCallback(User user) {
            super.dataCallback(user);
            if (handleProtocol(user, true) ) {
                view.onUserLoaded(user);
            }
        }
    };

    public GoddessSettingPresenter(GoddessSettingView view) {
        this.view = view;
        api = ApiFactory.getUserApi();
        configApi = ApiFactory.getConfigApi();
        menus = new ArrayList<>();
    }

    public void onMenuClicked(TabMenu menu) {
        // Menu rows without a URL do nothing.
        if (!TextUtils.isEmpty(menu.getUrl())) {
            getDataStore().openUrl(menu.getUrl());
        }
    }

    public void registerUserCallback() {
        // Uses the shared userCallback, so the answer to every call goes to onUserLoaded.
        ApiFactory.getUserApi().getSelfInfo(userCallback);
    }

    /**
     * 检测插件更新
     */
    public void checkPluginUpdate() {
        api.checkPluginUpdate("", new RequestDataCallback<PluginUpdateP>(this) {
            @Override
            public void dataCallback(PluginUpdateP p) {
                super.dataCallback(p);
                // A toast through the data store appears only when the answer has reason text.
                if (handleProtocol(p, true) && !TextUtils.isEmpty(p.getError_reason()) ) {
                    getDataStore().showToast(p.getError_reason());
                }
            }
        });
    }

    public User getUser() {
        return BaseRuntimeData.getInstance().getUser();
    }

    public List<TabMenu> getMenus() {
        return menus;
    }

    public TabMenu getMenu(int position) {
        // Past the end of the list, for example position 3 with 3 menus, this returns null.
        if (menus != null && menus.size() > position) {
            return menus.get(position);
        }
        return null;
    }

    public void setDoNotDisturb(boolean dissound) {
        api.updateDisturbStatus(dissound, new RequestDataCallback<User>(this) {
            @Override
            public void dataCallback(User user) {
                if (handleProtocol(user, true) && user.isSuccess()) {
                    // The runtime user's copy is updated too, so later reads of the runtime user
                    // see the new state.
                    BaseRuntimeData.getInstance().getUser().setDisturb_status(
                            user.getDisturb_status());
                    view.setDisturbStatus(user.getDisturb_status());
                    view.showToast(user.getError_reason());
                } else {
                    // A rejected or unsuccessful answer pushes status 2 to the view.
                    view.setDisturbStatus(2);
                }
            }
        });
    }

    public void loadPriceOptions() {
        api.getUserOption("video_dating_price", new RequestDataCallback<UserOptionP>() {
            @Override
            public void dataCallback(UserOptionP p) {
                if (handleProtocol(p, true) ) {
                    if (p.isSuccess()) {
                        view.showPriceOptions(p.getPrice_options());
                    } else {
                        view.showToast(p.getError_reason());
                    }
                }
            }
        });
    }

    public void savePrice(String key, UserOptionP.Price price) {
        if (priceParams == null) {
            priceParams = new Hashtable<>();
        } else {
            priceParams.clear();
        }
        // The price goes as text under the given key; for example, price 30 becomes "30".
        priceParams.put(key, "" + price.getPrice());
        api.saveUserInfo(priceParams, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                if (handleProtocol(user, true) ) {
                    if (user.isSuccess()) {
                        // The view hears of the save only on success, while the reason text is
                        // shown either way.
                        view.onPriceSaved(key, user);
                    }
                    view.showToast(user.getError_reason());
                }
            }
        });
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void loadMenus() {
        configApi.getAppMenus("video_goddess_setting", new RequestDataCallback<AppMenusP>() {
            @Override
            public void dataCallback(AppMenusP appMenusP) {
                if (handleProtocol(appMenusP, true) ) {
                    // An error value of 0 counts as success.
                    if (appMenusP.getError() == 0) {
                        if (!appMenusP.getApp_menus().isEmpty()) {
                            // Appended without clearing, so each call adds the returned rows
                            // again; an empty list leaves menus and the view unchanged.
                            menus.addAll(appMenusP.getApp_menus());
                            view.showMenus(appMenusP.getApp_menus());
                        }
                    } else {
                        view.showToast(appMenusP.getError_reason());
                    }
                }
            }
        });
    }
}
