/*
 * Event message built from an int what code, an optional action string and an optional untyped
 * payload; it extends Form.
 */
package com.app.model.protocol.bean;

import com.app.model.form.Form;

public class CustomBus extends Form {

    private String action;
    /**
     * Typed as Object, so a receiver must cast it to the type that what or action implies.
     */
    private Object msg;
    /**
     * Public, so it can also be written without setWhat.
     */
    public int what = 0;

    public CustomBus(int what) {
        this.what = what;
    }

    public CustomBus(int what, String action) {
        this.what = what;
        this.action = action;
    }

    public CustomBus(int what, String action, Object msg) {
        this.what = what;
        this.action = action;
        this.msg = msg;
    }

    public String getAction() {
        return action;
    }

    public Object getMsg() {
        return msg;
    }

    public int getWhat() {
        return what;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public void setWhat(int what) {
        this.what = what;
    }
}
