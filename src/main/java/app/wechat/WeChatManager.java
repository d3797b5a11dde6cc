package app.wechat;

import android.content.Context;

import com.app.model.AppConfig;
import com.app.model.ShareB;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.ThirdLogin;
import com.app.util.MLog;
import com.app.util.Util;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import app.api.ServiceLocator;
import app.share.SystemShare;
import callback.DownloadCallback;

/**
 * The app's side of WeChat: asks WeChat to sign the user in (authorize), and takes the code
 * WeChat hands back to WXEntryActivity (loginWithCode) to the server through the router's
 * thirdLogin; the outcome goes to the callback given to authorize.
 */
public class WeChatManager {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    private static WeChatManager instance;

    private final Context context;
    private IWXAPI api;
    private boolean loginMode = false;
    private DownloadCallback loginCallback;

    private WeChatManager(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static synchronized WeChatManager getInstance(Context context) {
        if (instance == null) {
            instance = new WeChatManager(context);
        }
        return instance;
    }

    private String getAppId() {
        AppConfig config = RuntimeData.getInstance().getAppConfig();
        return config == null || config.weChatConfig == null ? null : config.weChatConfig.appid;
    }

    private IWXAPI getApi() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, getAppId(), true);
            api.registerApp(getAppId());
        }
        return api;
    }

    /** Whether WeChat is on this phone. */
    public boolean isInstalled() {
        return Util.isWeChatAppInstalled(context);
    }

    /** In login mode a code coming back from WeChat signs the user in. */
    public void setLoginMode(boolean loginMode) {
        this.loginMode = loginMode;
    }

    /** Asks WeChat to sign the user in; the outcome comes to the callback. */
    public void authorize(DownloadCallback callback) {
        this.loginCallback = callback;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        if (!getApi().sendReq(req)) {
            MLog.w("wechat", "WeChat did not take the sign-in request");
        }
    }

    /** WeChat's answer to authorize: the code is sent to the server. */
    public void loginWithCode(String code) {
        if (!loginMode) {
            return;
        }
        ThirdLogin thirdLogin = new ThirdLogin("weixin", code, getAppId());
        ServiceLocator.getInstance().getRouter().thirdLogin(thirdLogin, "login", loginCallback);
    }

    /** WeChat's answer to a share; errCode 0 is a success. */
    public void onShareResult(int errCode) {
        MLog.i("wechat", "share result " + errCode);
    }

    /** Drops the screen's callback and the link to WeChat. */
    public void release() {
        loginCallback = null;
        loginMode = false;
        if (api != null) {
            api.detach();
            api = null;
        }
    }

    /**
     * Shares a web page (title and address) to WeChat. Without the WeChat SDK's message objects
     * the share goes through Android's share sheet, where the user picks a chat or Moments
     * (moments tells which was meant).
     */
    public boolean shareWebpage(boolean moments, ShareB share) {
        MLog.i("wechat", "share web page, moments " + moments);
        return SystemShare.shareLink(context, WECHAT_PACKAGE, share);
    }

    /** Shares the share's image to WeChat as a picture. */
    public boolean shareImage(ShareB share) {
        return SystemShare.shareImage(context, WECHAT_PACKAGE, share);
    }
}
