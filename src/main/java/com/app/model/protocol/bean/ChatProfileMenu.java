/*
 * Describes one row of a chat profile menu: a status, an avatar URL, a title, a key and an item
 * type. Each setter returns this, so a row can be built in one chained expression such as new
 * ChatProfileMenu().setTitle(t).setKey(k).
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * 用户资料 --> chat profile页面菜单项
 *
 */
public class ChatProfileMenu extends BaseProtocol {

    private int status;
    private String ivAvatar;
    private String title;
    private String key;
    private int itemType;


    public int getItemType() {
        return itemType;
    }

    /**
     * The accessor pair for the ivAvatar field uses the name Iv_avatar.
     */
    public String getIv_avatar() {
        return ivAvatar;
    }

    public String getKey() {
        return key;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public ChatProfileMenu setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    public ChatProfileMenu setIv_avatar(String ivAvatar) {
        this.ivAvatar = ivAvatar;
        return this;
    }

    public ChatProfileMenu setKey(String key) {
        this.key = key;
        return this;
    }

    public ChatProfileMenu setStatus(int status) {
        this.status = status;
        return this;
    }

    public ChatProfileMenu setTitle(String title) {
        this.title = title;
        return this;
    }
}
