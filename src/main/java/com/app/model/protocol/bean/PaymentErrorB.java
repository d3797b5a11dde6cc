/*
 * Holds the codes and message of a failed payment as public strings.
 */
package com.app.model.protocol.bean;

/**
 * 支付出错
 */

public class PaymentErrorB {
    public String common_code;//公共错误码
    public String error_code;//错误码
    public String error_string;//错误信息
    public String pay_type;//支付类型

    @Override
    public String toString() {
        // Builds a JSON-like string with single quotes, in the order common_code, pay_type,
        // error_code, error_string. A null field prints as 'null'.
        return "{" + "'common_code'" + ":" + "'" + common_code + "'" + ", 'pay_type'" + ":" + "'" + pay_type + "'" + ", 'error_code'" + ":" + "'" + error_code + "'" + ", 'error_string'" + ":" + "'" + error_string + "'" + "}";
    }
}
