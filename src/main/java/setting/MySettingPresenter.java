package setting;

import android.text.TextUtils;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.Menu;
import com.app.model.protocol.bean.ThirdLogin;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * 设置页面: the setting menu rows come from the signed-in user; also logout, WeChat binding and
 * the screens opened from the rows (through getNavigator()).
 */
public class MySettingPresenter extends BasePresenter2 {

    public MySettingView view;
    public UserApi userApi;
    public SettingNavigator navigator;

    public MySettingPresenter(MySettingView view) {
        this.view = view;
        this.userApi = ApiFactory.getUserApi();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public SettingNavigator getNavigator() {
        if (navigator == null) {
            navigator = new SettingNavigator(getRouter().getRouter());
        }
        return navigator;
    }

    /**
     * The signed-in user.
     */
    public User getUserInfo() {
        return getUser2();
    }

    /**
     * The setting menu rows of the signed-in user; empty when there are none.
     */
    public List<Menu> getMenus() {
        User user = getUser2();
        if (user == null || user.getSetting_menus() == null) {
            return new ArrayList<>();
        }
        return user.getSetting_menus();
    }

    public void onMenuClick(Menu menu) {
        view.handleMenuClick(menu);
    }

    /**
     * Loads the signed-in user again, so the menu rows and their states are current.
     */
    public void loadData() {
        userApi.fetchUser(new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                if (handleProtocol(user, false) && user.isErrorNone()) {
                    view.refreshAdapter();
                }
            }
        });
    }

    /**
     * Restricted builds (the review version) hide help, noble and blacklist.
     */
    public boolean isRestricted() {
        return isAuthVersion();
    }

    public void openBeauty() {
        getRouter().getRouter().openBeautySetting();
    }

    /**
     * Ends the session on the server, then locally (which opens the login screen).
     */
    public void logout() {
        view.showProgress();
        userApi.logoutUser(new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP p) {
                view.hideProgress();
                if (p == null) {
                    view.showToast("退出登录失败");
                    return;
                }
                if (p.isErrorNone()) {
                    getRouter().getRouter().logout();
                } else if (!TextUtils.isEmpty(p.getError_reason())) {
                    view.showToast(p.getError_reason());
                }
            }
        });
    }

    /**
     * Binds the WeChat account of the authorization result to the signed-in user.
     */
    public void loginWeChat(String accessToken, String appId, String openId) {
        ThirdLogin thirdLogin = new ThirdLogin();
        thirdLogin.setThird_type("weixin");
        thirdLogin.setAccess_token(accessToken);
        thirdLogin.setApp_id(appId);
        thirdLogin.setOpen_id(openId);
        view.showProgress();
        userApi.thirdPartyLogin(thirdLogin, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                view.hideProgress();
                if (handleProtocol(user, true)) {
                    if (user.isErrorNone()) {
                        User current = getUser2();
                        if (current != null) {
                            current.setIs_bind_weixin(true);
                            current.setWeixin_nickname(user.getWeixin_nickname());
                        }
                        view.refreshAdapter();
                    }
                    if (!TextUtils.isEmpty(user.getError_reason())) {
                        view.showToast(user.getError_reason());
                    }
                }
            }
        });
    }
}
