package com.app.model.protocol.bean;

/**
 * 速配时的浮窗提示：用户ID、提示文字、头像
 */
public class CallWindow {

    private int id;
    private String content;
    private String avatarUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }


    public CallWindow() {
    }

    public CallWindow(int id, String content, String avatarUrl) {
        this.id = id;
        this.content = content;
        this.avatarUrl = avatarUrl;
    }
}
