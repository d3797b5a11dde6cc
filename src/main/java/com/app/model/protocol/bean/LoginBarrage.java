/*
 * Holds one image URL, exposed as url through getUrl and setUrl; getType returns 0 for every
 * instance.
 */
package com.app.model.protocol.bean;

public class LoginBarrage {
    private String images_url;

    public LoginBarrage(String images_url) {
        this.images_url = images_url;
    }

    public String getUrl() {
        return images_url;
    }
    public void setUrl(String url) {
        this.images_url = url;
    }
    public int getType() {
        return 0;
    }
}
