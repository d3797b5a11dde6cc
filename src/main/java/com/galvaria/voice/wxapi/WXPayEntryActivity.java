/*
 * Receives WeChat Pay callbacks. It shows the pay_result layout, creates an SDK handle with the
 * pay app id read from ServiceLocator, and lets the SDK route the intent to onReq or onResp, both
 * of which forward to the shared PayCallbackHolder.
 */
package com.galvaria.voice.wxapi;

import app.api.ServiceLocator;

import android.content.Intent;
import android.os.Bundle;

import com.app.PayBaseActivity;
import com.app.util.MLog;
import com.faceunity.none.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import app.pay.PayCallbackHolder;

public class WXPayEntryActivity extends PayBaseActivity implements IWXAPIEventHandler {

    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        String wxPayAppid = (String) ServiceLocator.getInstance().readValue("wxpay_appid", true);
        api = WXAPIFactory.createWXAPI(this, wxPayAppid);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return the newest callback.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        PayCallbackHolder.getInstance().onReq(req);
    }

    @Override
    public void onResp(BaseResp resp) {
        MLog.i("ansen", "微信支付 onResp");
        PayCallbackHolder.getInstance().onResp(resp);
        // The activity closes right after forwarding, so PayCallbackHolder handles the result.
        finish();
    }


}
