/*
 * Carries the data used for sharing: content text, a title, a link, a QR code image URL and a
 * share code, all held as plain strings with getters and setters. Unlike most of the other beans
 * here, it extends CoreProtocol rather than BaseProtocol.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.CoreProtocol;

public class ShareInfo extends CoreProtocol {

    /**
     * Each field is a raw string; no URL or format check is made on set, so any value, including
     * null, is stored as given.
     */
    private String app_share_content;
    private String app_share_qrcode_img_url;
    private String app_share_title;
    private String app_share_url;
    private String share_code;

    public String getApp_share_content() {
        return app_share_content;
    }

    public String getApp_share_qrcode_img_url() {
        return app_share_qrcode_img_url;
    }

    public String getApp_share_title() {
        return app_share_title;
    }

    public String getApp_share_url() {
        return app_share_url;
    }

    public String getShare_code() {
        return share_code;
    }

    public void setApp_share_content(String app_share_content) {
        this.app_share_content = app_share_content;
    }

    public void setApp_share_qrcode_img_url(String app_share_qrcode_img_url) {
        this.app_share_qrcode_img_url = app_share_qrcode_img_url;
    }

    public void setApp_share_title(String app_share_title) {
        this.app_share_title = app_share_title;
    }

    public void setApp_share_url(String app_share_url) {
        this.app_share_url = app_share_url;
    }

    public void setShare_code(String share_code) {
        this.share_code = share_code;
    }
}
