package com.app.model.protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 支付渠道：payment_code 为 weixin 或 alipay 等
 */
public class PaymentChannel {

    private String payment_code;
    private String give_diamond_amount;
    private String icon_url;
    private String id;
    private String name;
    private boolean is_selected;

    public String getPayment_code() {
        return payment_code;
    }

    public void setPayment_code(String payment_code) {
        this.payment_code = payment_code;
    }

    public String getGive_diamond_amount() {
        return give_diamond_amount;
    }

    public void setGive_diamond_amount(String give_diamond_amount) {
        this.give_diamond_amount = give_diamond_amount;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }


    @JSONField(serialize = false)
    public boolean isWeixin() {
        return "weixin".equals(payment_code);
    }

    @JSONField(serialize = false)
    public boolean isAlipay() {
        return "alipay".equals(payment_code);
    }
}
