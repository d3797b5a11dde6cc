/*
 * Holds the display data for one card: a title and body text, a button with its label and color,
 * an icon URL and a click URL. All six fields are plain strings with no parsing or checks, so
 * button_color is passed on exactly as it was set, whatever its format.
 */
package com.app.model.protocol.bean;

/**
 * 许愿树卡片
 */
public class CardLoveTree {
    private String title;
    private String content;
    private String button_content;
    private String button_color;
    private String icon_url;
    private String click_url;

    public String getButton_color() {
        return button_color;
    }

    public String getButton_content() {
        return button_content;
    }

    public String getClick_url() {
        return click_url;
    }

    public String getContent() {
        return content;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getTitle() {
        return title;
    }

    public void setButton_color(String button_color) {
        this.button_color = button_color;
    }

    public void setButton_content(String button_content) {
        this.button_content = button_content;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
