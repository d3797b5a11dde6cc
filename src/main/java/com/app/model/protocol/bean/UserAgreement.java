package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class UserAgreement extends BaseProtocol {

    private String title;
    /** 协议正文（HTML） */
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
