package loginmvp;

import android.app.Activity;
import android.text.TextUtils;

import com.app.activity.CoreActivity;
import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.ClientConfigP;
import com.app.model.protocol.bean.User;

import app.api.ApiFactory;
import app.api.ServiceLocator;
import app.mvp.BaseView;
import fl.Presenter;
import login.LoginRouter;

/**
 * Login with the carrier's one-key token or WeChat. A user the server accepts is kept as the
 * signed-in user before the view is told.
 */
public class LoginPresenter extends Presenter {

    public LoginView view;
    public LoginRouter router = new LoginRouter();

    public LoginPresenter(LoginView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public LoginRouter getRouter() {
        return router;
    }

    public Activity getCurrentActivity() {
        return RuntimeData.getInstance().getCurrentActivity();
    }

    /** The client config the launcher fetched; it holds the count of users shown on the page. */
    public ClientConfigP getRecommendInfo() {
        Object config = ServiceLocator.getInstance().readValue("auth_version", true);
        return config instanceof ClientConfigP ? (ClientConfigP) config : null;
    }

    /** The screen a signed-in user goes to. */
    public Class<? extends Activity> getNextPage() {
        return RuntimeData.getInstance().getAppConfig().mainActivity;
    }

    /** The user a WeChat sign-in left with the locator, or the stored one. */
    public User getWechatUser() {
        Object user = ServiceLocator.getInstance().readValue("weixin_user", true);
        return user instanceof User ? (User) user : BaseRuntimeData.getInstance().getUser();
    }

    /**
     * Trades the carrier's token for a signed-in user; type names the carrier service.
     */
    public void loginByToken(String token, String errorMsg, String type) {
        ApiFactory.getUserApi().loginByToken(token, errorMsg, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                view.hideProgress();
                if (user == null) {
                    view.netUnablePrompt();
                } else if (user.getError() == 0) {
                    handleLoginUser(user);
                } else {
                    view.showToast(user.getError_reason());
                }
            }
        });
    }

    public void handleLoginUser(User user) {
        if (user == null || user.getId() <= 0) {
            view.showToast(com.app.base.R.string.login_fail);
            return;
        }
        BaseRuntimeData.getInstance().setUser(user);
        BaseRuntimeData.getInstance().setLoginStatus(true);
        view.onLoginSuccess(user);
    }

    /** A banned account: the server's title and text in a dialog over the current screen. */
    public void showBannedTip(String title, String content) {
        CoreActivity activity = RuntimeData.getInstance().getCurrentCoreActivity();
        if (activity == null) {
            view.showToast(TextUtils.isEmpty(content) ? title : content);
            return;
        }
        activity.showAlertDialog(title, content, activity.getString(android.R.string.ok), activity.getString(android.R.string.cancel), null);
    }
}
