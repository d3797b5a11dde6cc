package com.app.model;

/**
 * 聊天输入框“更多”面板里的一项：key 标识动作（image、camera、gift、send_redpacket ...），
 * iconRes 和 textRes 为图标和文字资源。
 */
public class ChatExtension {

    private String key;
    private int iconRes;
    private int textRes;

    public ChatExtension() {
    }

    public ChatExtension(String key, int iconRes, int textRes) {
        this.key = key;
        this.iconRes = iconRes;
        this.textRes = textRes;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * 同 getKey：这一项的类型就是它的 key（如 love_flower）
     */
    public String getType() {
        return key;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getTextRes() {
        return textRes;
    }

    public void setTextRes(int textRes) {
        this.textRes = textRes;
    }
}
