// Stand-in for the WeChat open SDK (com.tencent.mm.sdk, the old libammsdk, not on Maven Central).
// No WeChat app is reachable through it: nothing is installed, no request is sent.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();
}
