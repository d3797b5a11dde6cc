package com.app.model.protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;
import java.util.List;

/**
 * 充值信息：type 决定充值方式（normal_web 网页弹窗、android_diamond 钻石充值弹窗、web 打开网页），
 * style 决定通话中的提醒方式（soon 即将不足、count_down 倒计时、balance_remind 余额提醒）
 */
public class Recharge {

    private String type;
    private String style;
    private List<Banner> banners;
    private List<Button> buttons;
    private String content;
    private String fee_fr;
    private String icon;
    private List<PaymentChannel> payment_channels;
    private int product_type;
    private List<Product> products;
    private String recharge_url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public List<Button> getButtons() {
        return buttons;
    }

    public void setButtons(List<Button> buttons) {
        this.buttons = buttons;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFee_fr() {
        return fee_fr;
    }

    public void setFee_fr(String fee_fr) {
        this.fee_fr = fee_fr;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<PaymentChannel> getPayment_channels() {
        return payment_channels;
    }

    public void setPayment_channels(List<PaymentChannel> payment_channels) {
        this.payment_channels = payment_channels;
    }

    public int getProduct_type() {
        return product_type;
    }

    public void setProduct_type(int product_type) {
        this.product_type = product_type;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public String getRecharge_url() {
        return recharge_url;
    }

    public void setRecharge_url(String recharge_url) {
        this.recharge_url = recharge_url;
    }


    @JSONField(serialize = false)
    public boolean isRechargeNormalWeb() {
        return "normal_web".equals(type);
    }

    @JSONField(serialize = false)
    public boolean isRechargeAndroidDiamond() {
        return "android_diamond".equals(type);
    }

    @JSONField(serialize = false)
    public boolean isRechargeWeb() {
        return "web".equals(type);
    }

    @JSONField(serialize = false)
    public boolean isDialogSoon() {
        return "soon".equals(style);
    }

    @JSONField(serialize = false)
    public boolean isDialogCountDown() {
        return "count_down".equals(style);
    }

    @JSONField(serialize = false)
    public boolean isDialogBalanceRemind() {
        return "balance_remind".equals(style);
    }
}
