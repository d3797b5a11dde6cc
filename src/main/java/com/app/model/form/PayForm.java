/*
 * Holds payment data in public fields. Each constructor fills only the fields for one use: a
 * result url, a payment success flag, or an order with pay type and amount, with or without a url.
 */
package com.app.model.form;

public class PayForm extends Form {
    //回调
    public PayForm(String result_url) {
        this.result_url = result_url;
    }

    //支付结果
    public PayForm(boolean paymentSuccess) {
        this.paymentSuccess = paymentSuccess;
    }

    public PayForm(String url, String payType, String orderId, double money) {
        this.url = url;
        this.payType = payType;
        this.orderId = orderId;
        this.money = money;
    }

    /**
     * Leaves url null, unlike the four-argument constructor.
     */
    public PayForm(String payType, String orderId, double money) {
        this.payType = payType;
        this.orderId = orderId;
        this.money = money;
    }

    //订单id
    public String      orderId      = null;
    //网址
    public String      url;
    //支付类型
    public String      payType      = "";
    //充值金额
    public double      money        = 0;
    //显示提示
    public boolean     showTip      = false;
    //检查支付结果
    public boolean     paymentSuccess = false;
    //返回url
    public String      result_url    = null;
}
