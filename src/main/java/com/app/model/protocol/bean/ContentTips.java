/*
 * Carries the text and avatars for a tip: a title, content and sub_content, plus two avatar
 * addresses, avatar_url and other_avatar_url. All five are plain strings with no defaults, so each
 * getter returns null until its setter runs, and nothing here checks or combines them.
 */
package com.app.model.protocol.bean;

public class ContentTips {

    private String avatar_url;
    private String content;
    private String other_avatar_url;
    private String sub_content;
    private String title;

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getContent() {
        return content;
    }

    public String getOther_avatar_url() {
        return other_avatar_url;
    }

    public String getSub_content() {
        return sub_content;
    }

    public String getTitle() {
        return title;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOther_avatar_url(String other_avatar_url) {
        this.other_avatar_url = other_avatar_url;
    }

    public void setSub_content(String sub_content) {
        this.sub_content = sub_content;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
