/*
 * Carries a default greeting text and a clear flag, with plain accessors only; the flag reads
 * false when it is absent.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class GreetCheck extends BaseProtocol {
    private String default_greet;//默认打招呼	string
    private boolean is_clear;//是否清除 true/false

    public String getDefault_greet() {
        return default_greet;
    }

    public boolean isIs_clear() {
        return is_clear;
    }

    public void setDefault_greet(String default_greet) {
        this.default_greet = default_greet;
    }

    public void setIs_clear(boolean is_clear) {
        this.is_clear = is_clear;
    }
}
