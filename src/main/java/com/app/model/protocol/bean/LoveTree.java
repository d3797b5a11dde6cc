/*
 * Holds an entry with a title, price text, a type string, a lock flag and a TipPopup, with plain
 * accessors and no BaseProtocol parent. is_lock and tip_popup are declared after the methods that
 * use them, which Java allows for fields.
 */
package com.app.model.protocol.bean;

public class LoveTree {
    private String title;//标题
    private String price_text;//价格
    private String type;//编辑类型

    public String getPrice_text() {
        return price_text;
    }

    public TipPopup getTip_popup() {
        return tip_popup;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isIs_lock() {
        return is_lock;
    }

    private boolean is_lock;

    public void setIs_lock(boolean is_lock) {
        this.is_lock = is_lock;
    }

    public void setPrice_text(String price_text) {
        this.price_text = price_text;
    }

    public void setTip_popup(TipPopup tip_popup) {
        this.tip_popup = tip_popup;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    private TipPopup tip_popup;

}
