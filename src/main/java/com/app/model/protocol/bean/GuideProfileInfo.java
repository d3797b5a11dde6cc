/*
 * Holds the text, colour and link values for one profile-completion prompt on top of BaseProtocol.
 * All seven fields are strings with plain accessors. None is parsed or checked, so bg_color keeps
 * whatever text was set.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * 完善资料的实体类
 */

public class GuideProfileInfo extends BaseProtocol{
   
    private String bg_color;
    private String button_content;
    /**
     * click_url and client_url are two separate fields with their own setters; nothing here picks
     * between them or fills one from the other.
     */
    private String click_url;
    private String client_url;
    private String icon_url;
    private String tip;
    private String title;

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public String getButton_content() {
        return button_content;
    }

    public void setButton_content(String button_content) {
        this.button_content = button_content;
    }

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public String getClient_url() {
        return client_url;
    }

    public void setClient_url(String client_url) {
        this.client_url = client_url;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
