/*
 * Screens server responses before the shared base handling and offers helpers over runtime data,
 * cached config and a data store for presenters that extend it. For a BaseProtocol,
 * handleProtocolResult acts on the red packet, error codes and popups depending on login state,
 * sending UI reactions through the router from ServiceLocator. It returns false to stop the
 * caller, or passes the bean on to the base handler. getDataStore is the data manager's navigation
 * object, cast to BaseFunctionRouter. It holds the listener and dialog callbacks and the per-user
 * map of dynamic items. initPush starts PushManager, and the received token goes through
 * uploadPushToken to sendPushToken, which binds it for a logged-in user or a guest.
 */
package app.base;

import android.text.TextUtils;

import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.ClientConfigP;
import com.app.model.protocol.CoreProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.AuthVersion;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.PushContext;
import com.app.model.protocol.bean.Strategy;
import com.app.model.protocol.bean.User;
import com.app.util.BaseConst;
import com.app.util.MLog;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import app.api.ApiFactory;
import app.api.ServiceLocator;
import app.mvp.BaseView;
import app.callback2.ObjectHandler;
import app.callback3.StringCallback;
import app.router.BaseFunctionRouter;
import app.device.ResourceTextHelper;
import push.channel.PushConfig;
import push.channel.PushManager;

public abstract class  BasePresenter2 extends BasePresenter {

    /** The view, for presenters that name it getIView; getView falls back to it. */
    public BaseView getIView() {
        // Returns null unless a subclass overrides it, so getPresenterView also yields null by
        // default.
        return null;
    }

    @Override
    public BaseView getPresenterView() {
        return getIView();
    }

    @Override
    public boolean handleProtocol(CoreProtocol bean, boolean refresh) {
        // Only BaseProtocol beans get the extra screening, with an empty url; other CoreProtocol
        // types go straight to the base handler.
        return bean instanceof BaseProtocol ? this.handleProtocolResult((BaseProtocol)bean, refresh, "") : super.handleProtocol(bean, refresh);
    }

    /**
     * Returns false when a router action consumes the response: error -401 or -402 and -403 while
     * logged in, and -104 while logged out. In every other case, including a null bean, the base
     * handler's result is returned.
     */
    public boolean handleProtocolResult(BaseProtocol bean, boolean refresh, String url) {
        if (bean != null) {
            if (RuntimeData.getInstance().isLogin) {
                if (bean.getRed() != null) {
                    // The red packet is handed to the data store before any error check, so it is
                    // delivered even when the response is rejected below.
                    this.getDataStore().sendRedPacket(bean.getRed());
                }

                if (bean.getError() == -401 || bean.getError() == -402) {
                 ServiceLocator.getInstance().getRouter().showRecharge(bean.getRecharge());
                    return false;
                }

                if (bean.getError() == -403) {
                    MLog.i("ERROR_REAL_NAME", "真人认证 " + this.getClass().getSimpleName());
                   ServiceLocator.getInstance().getRouter().showTipPopup(bean.getTip_popup());
                    return false;
                }

                // Error 0 with an error URL shows the URL and still runs base handling. It returns
                // before the first-page step, so expiredAt keeps its old value in that case.
                if (bean.getError() == 0 && !TextUtils.isEmpty(bean.getError_url())) {
                   ServiceLocator.getInstance().getRouter().showErrorUrl(bean.getError_url());
                    return super.handleProtocol(bean, refresh);
                }

                // Only first-page responses set expiredAt, so loading later pages does not
                // overwrite it.
                if (bean.isFirstPage()) {
                    this.expiredAt = bean.getExpired_at();
                }
            } else {
                if (bean.getError() == -104) {
                    // While logged out, the whole bean is passed to onUserEvent as a User.
                    ServiceLocator.getInstance().getRouter().onUserEvent((User)bean);
                    return false;
                }
            }

            // This check runs in both login states when no earlier branch returned, and it does
            // not stop processing.
            if (bean.isTipPopupError()) {
               ServiceLocator.getInstance().getRouter().showBannedTip(bean.getTip_popup());
            }
        }

        return super.handleProtocol(bean, refresh);
    }

    //侦听回调
    public void addListener(ObjectHandler callback) {
        // The callback stays set on the data store until release clears it.
        this.getDataStore().setCallback(callback);
    }


    public void fetchData(String api) {
        // Passes null as the dialog callback before requesting.
        this.fetchDataWith(api, null);
    }

    public void fetchDataWith(String api, ObjectHandler callback) {
        //对话框
        this.getDataStore().setDialogCallback(callback);
        this.requestData(api);
    }

    @Override
    public void release() {
        // Both callbacks are cleared before base release so the data store no longer holds this
        // presenter's handlers.
        this.getDataStore().clearCallback();
        this.getDataStore().setDialogCallback(null);
        super.release();
    }

    public BaseFunctionRouter getDataStore() {
      // The data manager's navigation object must be a BaseFunctionRouter or this cast throws.
      return (BaseFunctionRouter) this.getDataManager().getNavigation();
    }

    public User getUser2() {
        return BaseRuntimeData.getInstance().getUser();
    }

    public boolean isCurrentUser(int var) {
        // Requires a current user in BaseRuntimeData; ids are compared as ints.
        return BaseRuntimeData.getInstance().getUser().getId() == var;
    }

    public Strategy getStrategy() {
        AuthVersion cachedData = (AuthVersion) this.getDataManager().getCachedData("auth_version", false);
        // Returns a new default Strategy when nothing is cached or the cached entry has no
        // strategy, so callers never get null.
        return cachedData != null && cachedData.getStrategy() != null ? cachedData.getStrategy() : new Strategy();
    }
    public void setExpiredAt(long expiredAt) {
        this.expiredAt = expiredAt;
    }
    public boolean isExpired() {
        if (this.expiredAt == 0L) {
            return false;
        } else {
            // expiredAt is in seconds and is compared with the current time cut to whole seconds.
            // For example, with expiredAt 1000, a clock of 1,000,500 ms gives 1000, so the result
            // is not expired; at 1,001,000 ms it gives 1001 and is expired.
            return this.expiredAt < System.currentTimeMillis() / 1000L;
        }
    }
    public boolean isAuthVersion() {
        AuthVersion var = (AuthVersion) this.getDataManager().getCachedData("auth_version", false);
        // False when no auth_version entry is cached.
        return var != null ? var.isIs_auth_version() : false;
    }

    public ClientConfigP getClientConfig() {
        // Reads the same auth_version cache key as the AuthVersion accessors above.
        return (ClientConfigP) this.getDataManager().getCachedData("auth_version", false);
    }

    public boolean isAuthBlockDistrict() {
        AuthVersion var = (AuthVersion) this.getDataManager().getCachedData("auth_version", false);
        return var != null ? var.isIs_auth_block_district() : false;
    }

    public boolean isSupportFamilyTourist() {
        ClientConfigP var = this.getClientConfig();
        return var == null ? false : var.isIs_support_family_tourist();
    }

    public void initPush() {
        ClientConfigP config = this.getClientConfig();
        // Does nothing when the config or its push context is missing.
        if (config != null && config.getPush_context() != null) {
            PushContext pushContext = config.getPush_context();
            PushConfig params = new PushConfig(MLog.debug);
            // Xiaomi and Huawei take the app id and key from the push context. OPPO keeps the app
            // id already in params and sets the key and secret. Other devices use PushConfig as
            // constructed.
            if (ResourceTextHelper.isXiaomi() || ResourceTextHelper.isHuawei()) {
                params.setAppCredentials(pushContext.getApp_id(), pushContext.getApp_key());
            } else if (ResourceTextHelper.isOppo()) {
                params.setAppCredentials(params.getAppId(), pushContext.getApp_key()).pushSecret = pushContext.getApp_secret();
            }

            PushManager.getInstance().startPush(RuntimeData.getInstance().getContext(), new StringCallback() {
                @Override
                public void onMessage(String value) {
                    MLog.i("start", "push token received");
                    // The token arrives asynchronously and is forwarded through the static helper
                    // to sendPushToken.
                    BasePresenter2.uploadPushToken(BasePresenter2.this, value);
                }
            }, params);
        }
    }

    public void setDiamondAmount(int var) {
        User user = this.getUser2();
        // The call is silently ignored when there is no user or no diamond info.
        if (user != null && user.getDiamond_info() != null) {
            user.getDiamond_info().setAmount(var);
        }
    }


    public Class getMainActivityClass() {
        return RuntimeData.getInstance().getAppConfig().mainActivity;
    }

    public void updateDynamicState(Dynamic bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getId())) {
            // The key joins the current user id and the dynamic id, e.g. user 7 and dynamic "42"
            // give "7_42", so entries are kept per user.
            String id = this.getUser2().getId() + "_" + bean.getId();
            Dynamic dynamicById = this.getDataStore().getDynamicById(id);
            if (dynamicById == null) {
                // A dynamic that is not stored yet starts as a blank entry that receives only the
                // fields copied below.
                dynamicById = new Dynamic();
            }
            dynamicById.setLike_num(bean.getLike_num());
            dynamicById.setIs_like(bean.isIs_like());
            dynamicById.setComment_num(bean.getComment_num());
            dynamicById.setIs_ringed(bean.isIs_ringed());
            // The changed flag is what notifyDynamicChanged looks for.
            dynamicById.setChanged(true);
            this.getDataStore().onDynamicEvent(id, dynamicById);

        }

    }


    //检查是否有新动态
    public synchronized void notifyDynamicChanged() {
        //动态变化
        Map<String, Dynamic> dynamicMap =this.getDataStore().getDynamicMap();
        // Posts REFRESH_DYNAMIC_DATA at most once per call, on the first changed entry found;
        // changed flags are left as they are.
        for ( Map.Entry<String,Dynamic> entry : dynamicMap.entrySet()) {
            if (entry.getValue() != null && entry.getValue().isChanged()) {
                EventBus.getDefault().post(BaseConst.EventBus.REFRESH_DYNAMIC_DATA);
                return;
            }
        }
    }


    public static void uploadPushToken(BasePresenter2 presenter, String token) {
        presenter.sendPushToken(token);
    }

    public final void sendPushToken(String token) {
        // A null or empty token is ignored.
        if (!TextUtils.isEmpty(token)) {
            // Login status picks between binding the token to the user and sending it as a guest
            // token.
            if (RuntimeData.getInstance().getLoginStatus()) {
                ApiFactory.getUserApi().bindPushToken(token, new RequestDataCallback<GeneralResultP>() {
                    @Override
                    public void dataCallback(GeneralResultP bean) {
                        // The result only gets the default callback handling.
                        super.dataCallback(bean);
                    }
                });
            } else {

                ApiFactory.getUserApi().sendGuestPushToken(token, new RequestDataCallback<GeneralResultP>() {
                    @Override
                    public void dataCallback(GeneralResultP bean) {
                        super.dataCallback(bean);
                    }
                });
            }

        }
    }
    /** 过期时间，单位秒，0 表示不过期 */
    public long expiredAt = 0;
}
