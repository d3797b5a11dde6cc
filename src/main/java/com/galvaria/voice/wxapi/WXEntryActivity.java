/*
 * Receives WeChat SDK callbacks for sharing and login. onCreate registers the configured app id
 * and hands the launching intent to the SDK, which calls back onReq or onResp on this activity.
 * onResp hides the current CoreActivity's progress indicator, forwards share results and login
 * codes to WeChatManager, and finishes.
 */
package com.galvaria.voice.wxapi;

import app.wechat.WeChatManager;

import android.content.Intent;
import android.os.Bundle;

import com.app.PayBaseActivity;
import com.app.activity.CoreActivity;
import com.app.model.RuntimeData;
import com.app.util.MLog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends PayBaseActivity implements IWXAPIEventHandler {

    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.i("ansen", "WXEntryActivity onCreate systemtime 8:" + System.currentTimeMillis());
        // The app id comes from the runtime config's WeChat settings, and the same value is used
        // to register.
        api = WXAPIFactory.createWXAPI(this, RuntimeData.getInstance().getAppConfig().weChatConfig.appid, true);
        api.registerApp(RuntimeData.getInstance().getAppConfig().weChatConfig.appid);
        api.handleIntent(this.getIntent(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The SDK handle is released here; it is created in onCreate.
        api.detach();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance passes each new callback intent to the same handle.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        MLog.i("XX", "WXEntryActivity onReq:" + req);
    }


    @Override
    public void onResp(BaseResp resp) {
        MLog.d("ansen", "onResp..... systemtime 9:" + System.currentTimeMillis());
        // The current activity is cast to CoreActivity and may be null.
        CoreActivity preActivity = (CoreActivity) RuntimeData.getInstance().getCurrentActivity();
        if (preActivity != null) {
            preActivity.hideProgress();
        }
        MLog.d("XX", "onResp.....");
        // Type 2 is a share. Its error code is forwarded whatever its value, and 0 means success.
        if (resp.getType() == 2) { //分享
            MLog.d("XX", "微信分享操作..... 错误code:" + resp.errCode);
            WeChatManager.getInstance(this).onShareResult(resp.errCode);
            if (resp.errCode == 0) {
                MLog.d("XX", "微信分享成功.....");
            }
            finish();

        } else if (resp.getType() == 1) { //登录授权
            MLog.d("XX", "微信登录操作.....");
            SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp;
            String code = sendAuthResp.code;
            // A code of 0 means the user agreed, and the auth code is passed to loginWithCode. Any
            // other code is recorded as a "login" statistical event.
            if (sendAuthResp.errCode == 0) {
                MLog.i("XX", "微信登录:用户同意");
                WeChatManager.getInstance(this).loginWithCode(code);
            } else {
                MLog.w("XX", "微信登录:用户拒绝->" + sendAuthResp.errCode);
                RuntimeData.getInstance().addStatisticalEvent("login", "" + sendAuthResp.errCode);
            }
            finish();
        }
    }
}
