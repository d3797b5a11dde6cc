/*
 * A permission notice with a link, title, subtitle, body and button text. dialog_info holds
 * another instance of the same type, so one notice can carry a second set of these fields for a
 * dialog.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class PurviewNotify  extends BaseProtocol{
    private String client_url;
    private String title;
    private String sub_title;
    private String button_content;
    private String content;
    /**
     * Has the same type as the enclosing class. It may be null, and its nesting goes only as deep
     * as the data supplies.
     */
    private PurviewNotify dialog_info;

    public String getButton_content() {
        return button_content;
    }

    public String getClient_url() {
        return client_url;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the nested notice, or null when none was set.
     */
    public PurviewNotify getDialog_info() {
        return dialog_info;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTitle() {
        return title;
    }

    public void setButton_content(String button_content) {
        this.button_content = button_content;
    }

    public void setClient_url(String client_url) {
        this.client_url = client_url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDialog_info(PurviewNotify dialog_info) {
        this.dialog_info = dialog_info;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
