/*
 * Holds one selectable room mode with its name, title, images, price, expiry text, selected flag
 * and a mode code. isGeneralMode is its only derived value; everything else is stored and returned
 * unchanged.
 */
package com.app.model.protocol.bean;

import android.text.TextUtils;

import com.app.model.protocol.BaseProtocol;

public class RoomMode extends BaseProtocol {
    private int id;
    private String name;
    private String title;
    private String image_url;
    /**
     * Plain stored flag read through isIs_selected. Setting it on one mode does not clear it on
     * any other, so any one-selected rule is up to the caller.
     */
    private boolean is_selected;
    private int price;
    private String preview_image_url;
    private String expire_text;
    private String mode;

    /**
     * Compares the mode code with "general" using the null-safe TextUtils.equals, so a null mode,
     * or a differently cased one such as "General", returns false.
     */
    public boolean isGeneralMode(){
       return TextUtils.equals(mode,"general");
    }

    public String getExpire_text() {
        return expire_text;
    }

    public void setExpire_text(String expire_text) {
        this.expire_text = expire_text;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }



    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getPreview_image_url() {
        return preview_image_url;
    }

    public void setPreview_image_url(String preview_image_url) {
        this.preview_image_url = preview_image_url;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
