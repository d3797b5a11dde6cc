/*
 * Drives the settings screen: it binds a Weixin account, checks for plugin updates and logs out
 * through UserApi, and reports the results to the SettingView. A successful Weixin bind stores the
 * new nickname on the shared user and asks the view to refresh.
 */
package app.settings;

import android.text.TextUtils;

import c.m.m.mysetting.R;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.PluginUpdateP;
import com.app.model.protocol.bean.Menu;
import com.app.model.protocol.bean.User;

import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

public class SettingPresenter extends BasePresenter2 {

    private SettingView view;
    private UserApi api;

    public SettingPresenter(SettingView view) {
        this.view = view;
        this.api = ApiFactory.getUserApi();
    }

    public void bindWeixin(String openid, String nickname, String logo) {
        api.bindWeixin(openid, nickname, logo, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                // The toast shows the server's message whether or not the bind succeeded; the
                // nickname is stored only on success.
                if(handleProtocol(user, true)) {
                    view.showToast(user.getError_reason());
                    if(user.isSuccess()) {
                        getUser2().setWeixin_nickname(user.getWeixin_nickname());
                        view.refreshUser();
                    }
                }
            }
        });
    }

    public void checkPluginUpdate() {
        api.checkPluginUpdate("", new RequestDataCallback<PluginUpdateP>(this) {
            @Override
            public void dataCallback(PluginUpdateP plugin) {
                super.dataCallback(plugin);
                if(handleProtocol(plugin, true)) {
                    // An empty message means there is nothing to report, so no toast is shown.
                    if(TextUtils.isEmpty(plugin.getError_reason())) return;
                    getDataStore().showToast(plugin.getError_reason());
                }
            }
        });
    }

    public void logout() {
        // The progress shown here is ended by requestDataFinish in the callback, before any result
        // is checked.
        view.showProgress(R.string.please_wait, true, true);
        ApiFactory.getUserApi().logoutUser(new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP p) {
                view.requestDataFinish();
                // A null result is treated as a failed logout.
                if (p == null) {
                    view.showToast("退出登录失败");
                    return;
                }
                // The local session is cleared only on success, but the server message is shown
                // either way.
                if (p.isSuccess()) {
                    getDataStore().logout();
                }
                view.showToast(p.getError_reason());
            }
        });
    }

    @Override
    public BaseView getBaseView() {
        return view;
    }

    public void onMenuClick(Menu menu) {
        view.openMenu(menu);
    }
}
