/*
 * Holds one user tag: a type string, content, tag_url, background and text colours and a list of
 * strings. Three helpers test type against fixed values, and two setters return the instance so
 * colour calls can be chained.
 */
package com.app.model.protocol.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * 用户tag
 */
public class UserTag {

    /**
     * Only birthday, distance and matching have helpers; for amount or any other type, all three
     * helpers return false.
     */
    private String type; //birthday: 生日，distance: 距离,matching: 匹配,amount: 金额
    private String content; //匹配数值
    private String tag_url;
    private String back_color; //背景颜色
    private String text_color; //文本颜色
    private List<String> list;

    public String getBack_color() {
        return back_color;
    }

    public String getContent() {
        return content;
    }

    public List<String> getList() {
        return list;
    }

    public String getTag_url() {
        return tag_url;
    }

    public String getText_color() {
        return text_color;
    }

    public String getType() {
        return type;
    }

    /**
     * TextUtils.equals handles null, so a null type returns false rather than throwing.
     */
    public boolean isBirthday() {
        return TextUtils.equals(type, "birthday");
    }

    public boolean isDistance() {
        return TextUtils.equals(type, "distance");
    }

    public boolean isMatching() {
        return TextUtils.equals(type, "matching");
    }

    public void setBack_color(String back_color) {
        this.back_color = back_color;
    }

    /**
     * Sets both colours and returns this, so the call can be chained onto a new UserTag.
     */
    public UserTag setColor(String backColor, String textColor) {
        this.back_color = backColor;
        this.text_color = textColor;
        return this;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public void setTag_url(String tag_url) {
        this.tag_url = tag_url;
    }

    /**
     * Returns this like setColor, whereas setBack_color returns void and cannot be chained.
     */
    public UserTag setText_color(String text_color) {
        this.text_color = text_color;
        return this;
    }

    public void setType(String type) {
        this.type = type;
    }
}
