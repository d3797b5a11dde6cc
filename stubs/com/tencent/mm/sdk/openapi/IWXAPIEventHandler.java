// Stand-in for the WeChat open SDK (com.tencent.mm.sdk, the old libammsdk, not on Maven Central).
// No WeChat app is reachable through it: nothing is installed, no request is sent.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
