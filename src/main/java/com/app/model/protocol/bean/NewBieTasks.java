/*
 * One newbie task entry: reward amount, jump path, an identifying code with its display text, an
 * icon and a status, all kept as strings.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class NewBieTasks extends BaseProtocol {
    /**
     * The amount is text, so any arithmetic needs the caller to parse it first.
     */
    private String amount;  //新手任务领取的金额
    private String client_url;  //跳转路径
    private String code;  //标识
    private String code_text;  //标识文案
    private String icon_url;  //图片地址
    /**
     * No predicates interpret the status here; callers compare the string themselves.
     */
    private String status;  //状态

    public String getAmount() {
        return amount;
    }

    public String getClient_url() {
        return client_url;
    }

    public String getCode() {
        return code;
    }

    public String getCode_text() {
        return code_text;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getStatus() {
        return status;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setClient_url(String client_url) {
        this.client_url = client_url;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCode_text(String code_text) {
        this.code_text = code_text;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
