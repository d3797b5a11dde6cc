/*
 * A newbie task guide entry holding reward text, a jump path and an icon address.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class NewbieTaskGuide extends BaseProtocol {
    /**
     * Already formatted with its currency unit, so it is shown as is rather than computed.
     */
    private String amount_text;  //领取到的金额（带货币单位的文案）
    private String client_url;  //跳转路径
    private String icon_url;  //图片地址

    public String getAmount_text() {
        return amount_text;
    }

    public String getClient_url() {
        return client_url;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setAmount_text(String amount_text) {
        this.amount_text = amount_text;
    }

    public void setClient_url(String client_url) {
        this.client_url = client_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }
}
