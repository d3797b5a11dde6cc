/*
 * Holds what a redirect prompt needs: a title, a body, the sender's nickname, avatar and sex, and
 * the client URL to open. It extends the protocol base and only stores and returns these values.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class RedirectUrl extends BaseProtocol {


    private String title;
    /**
     * Stays 0 until set; no code here maps its values to meanings.
     */
    private int sex;
    private String body;
    private String nickname;
    private String client_url;
    /**
     * The only camelCase field in this bean; its accessor names follow it as getIvAvatar and
     * setIvAvatar.
     */
    private String ivAvatar;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getClient_url() {
        return client_url;
    }

    public void setClient_url(String client_url) {
        this.client_url = client_url;
    }

    public String getIvAvatar() {
        return ivAvatar;
    }

    public void setIvAvatar(String ivAvatar) {
        this.ivAvatar = ivAvatar;
    }
}
