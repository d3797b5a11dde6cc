/*
 * Holds the text, image links, button styling and click target of one activity notification. Each
 * field is written by its setter and read back unchanged by its getter, with no check, conversion
 * or default anywhere, so unset strings stay null and the avatar flag stays false.
 */
package com.app.model.protocol.bean;

public class ActivityNotify {

    private String bg_url;
    private String notify_title;
    private String tag_url;
    private String content;
    private String button_content;
    /**
     * Kept as a raw string; nothing in this class parses it or checks it as a color.
     */
    private String button_color;
    private String title;
    private String sub_title;
    private String bottom_text;
    private String click_url;
    /**
     * Starts false until setIs_show_avatar is called. Its getter is named isIs_show_avatar, which
     * is the "is" prefix followed by the whole field name.
     */
    private boolean is_show_avatar;
    private String avatar_url;

    public void setBg_url(String bg_url) {
        this.bg_url = bg_url;
    }

    public void setNotify_title(String notify_title) {
        this.notify_title = notify_title;
    }

    public void setTag_url(String tag_url) {
        this.tag_url = tag_url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setButton_content(String button_content) {
        this.button_content = button_content;
    }

    public void setButton_color(String button_color) {
        this.button_color = button_color;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBottom_text(String bottom_text) {
        this.bottom_text = bottom_text;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public void setIs_show_avatar(boolean is_show_avatar) {
        this.is_show_avatar = is_show_avatar;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    /**
     * This setter sits out of order among the others, but it stores sub_title the same way, with
     * no trimming or null check.
     */
    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }


    public String getBg_url() {
        return bg_url;
    }

    public String getNotify_title() {
        return notify_title;
    }

    public String getTag_url() {
        return tag_url;
    }

    public String getContent() {
        return content;
    }

    public String getButton_content() {
        return button_content;
    }

    public String getButton_color() {
        return button_color;
    }

    public String getTitle() {
        return title;
    }

    public String getBottom_text() {
        return bottom_text;
    }

    public String getClick_url() {
        return click_url;
    }

    public boolean isIs_show_avatar() {
        return is_show_avatar;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getSub_title() {
        return sub_title;
    }
}
