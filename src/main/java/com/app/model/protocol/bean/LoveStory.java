/*
 * Holds one item with an int id, a preview URL and a click URL, exposed through plain getters and
 * setters on top of BaseProtocol.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class LoveStory extends BaseProtocol {
    private String click_url;
    private int id;
    private String preview_url;

    public String getClick_url() {
        return click_url;
    }

    public int getId() {
        return id;
    }

    public String getPreview_url() {
        return preview_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPreview_url(String preview_url) {
        this.preview_url = preview_url;
    }
}
