/*
 * Carries three optional strings, content text, an image URL and a click URL, each with a plain
 * getter and setter and no logic, so any field never set stays null.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class InteractNormalBean extends BaseProtocol {
    private String click_url;
    private String content;
    private String image_url;

    public String getClick_url() {
        return click_url;
    }

    public String getContent() {
        return content;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
