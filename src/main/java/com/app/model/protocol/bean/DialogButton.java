/*
 * Protocol object for a dialog button: title, price text, a lock flag and a type string classified
 * by two predicates.
 */
package com.app.model.protocol.bean;

import android.text.TextUtils;

import com.app.model.protocol.BaseProtocol;

public class DialogButton extends BaseProtocol {

    private String price_text;
    private String title;
    private String type;
    private boolean is_lock;

    public String getPrice_text() {
        return price_text;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * isAudio and isVideo compare the same type to different literals, so at most one is true, and
     * a null or any other type makes both false.
     */
    public boolean isAudio() {
        return TextUtils.equals("audio", type);
    }

    public boolean isIs_lock() {
        return is_lock;
    }

    public boolean isVideo() {
        return TextUtils.equals("video", type);
    }

    public void setIs_lock(boolean is_lock) {
        this.is_lock = is_lock;
    }

    public void setPrice_text(String price_text) {
        this.price_text = price_text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
