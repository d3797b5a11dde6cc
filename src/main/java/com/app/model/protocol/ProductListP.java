/*
 * Holds a recharge screen's data: the available diamond balance and its text, a chat coin text,
 * help and tag links, a show-more flag, and lists of payment channels, products and banners. Every
 * field is a plain value with a getter and setter, and none is derived from another. All fields
 * start null or false.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.PaymentChannel;
import com.app.model.protocol.bean.Product;
import com.app.model.protocol.bean.RechargeBanner;

import java.util.List;

/**
 * 产品储值List协议
 */
public class ProductListP extends BaseProtocol {

    /**
     * available_diamond is a String, so any arithmetic or comparison on the balance needs a parse
     * first.
     */
    private String available_diamond;//可用积分
    private String available_diamond_text;//可用积分说明
    private String recharge_url;//储值帮助连接
    /**
     * This text is separate from available_diamond_text; setting one does not change the other.
     */
    private String available_chat_coin_text;//可用积分说明
    private String tag_url;//标签连接
    /**
     * show_more is a primitive boolean, so an unset value reads as false, never null.
     */
    private boolean show_more;//是否显示更多
    /**
     * payment_channels, products and banners stay null until set, so callers should check them
     * before iterating.
     */
    private List<PaymentChannel> payment_channels;
    private List<Product> products;
    private List<RechargeBanner> banners;

    public String getAvailable_chat_coin_text() {
        return available_chat_coin_text;
    }

    public String getAvailable_diamond() {
        return available_diamond;
    }

    public String getAvailable_diamond_text() {
        return available_diamond_text;
    }

    public List<RechargeBanner> getBanners() {
        return banners;
    }

    public List<PaymentChannel> getPayment_channels() {
        return payment_channels;
    }

    public List<Product> getProducts() {
        return products;
    }

    public String getRecharge_url() {
        return recharge_url;
    }

    public String getTag_url() {
        return tag_url;
    }

    public boolean isShow_more() {
        return show_more;
    }


    public void setAvailable_chat_coin_text(String available_chat_coin_text) {
        this.available_chat_coin_text = available_chat_coin_text;
    }

    public void setAvailable_diamond(String available_diamond) {
        this.available_diamond = available_diamond;
    }

    public void setAvailable_diamond_text(String available_diamond_text) {
        this.available_diamond_text = available_diamond_text;
    }

    public void setBanners(List<RechargeBanner> banners) {
        this.banners = banners;
    }

    public void setPayment_channels(List<PaymentChannel> payment_channels) {
        this.payment_channels = payment_channels;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public void setRecharge_url(String recharge_url) {
        this.recharge_url = recharge_url;
    }

    public void setShow_more(boolean show_more) {
        this.show_more = show_more;
    }

    public void setTag_url(String tag_url) {
        this.tag_url = tag_url;
    }
}
