/*
 * Notification payload with sender details, text, a button label, a link and a display duration;
 * type chooses the style. Four helper predicates compare type against fixed strings. They are
 * marked not to serialize so fastjson does not write them back out as extra boolean properties.
 */
package com.app.model.protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;
import android.text.TextUtils;

public class Notify {
    private String avatar_url;
    private String button_content;
    private boolean chat_list_show;
    private String click_url;
    private String content;
    private int duration;
    private String noble_icon;
    private int real_person_status;
    private int sender_id;
    private String title;
    /**
     * Read by the four predicates below. A null or unmatched type makes all of them false.
     */
    private String type;

    public String getAvatar_url() {
        return avatar_url;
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

    public int getDuration() {
        return duration;
    }

    public String getNoble_icon() {
        return noble_icon;
    }

    public int getReal_person_status() {
        return real_person_status;
    }

    public int getSender_id() {
        return sender_id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * A boolean getter named isX, so bean-style tools map it to the chat_list_show property.
     */
    public boolean isChat_list_show() {
        return chat_list_show;
    }

    /**
     * serialize = false is needed because a public isX method would otherwise be picked up as a
     * boolean property when this object is written to JSON.
     */
    @JSONField(serialize = false)
    public boolean isNormalStyleOne(){
        return TextUtils.equals(type,"normal_style_one");
    }
    @JSONField(serialize = false)
    public boolean isNormalStyleTwo(){
        return TextUtils.equals(type,"normal_style_two");
    }
    /**
     * Each of these predicates is an exact, case-sensitive match against a single value.
     */
    @JSONField(serialize = false)
    public boolean isRouse(){
        return TextUtils.equals(type,"rouse");
    }
    @JSONField(serialize = false)
    public boolean isThrowBall(){
        return TextUtils.equals(type,"throw_ball");
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setButton_content(String button_content) {
        this.button_content = button_content;
    }

    public void setChat_list_show(boolean chat_list_show) {
        this.chat_list_show = chat_list_show;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setNoble_icon(String noble_icon) {
        this.noble_icon = noble_icon;
    }

    public void setReal_person_status(int real_person_status) {
        this.real_person_status = real_person_status;
    }

    public void setSender_id(int sender_id) {
        this.sender_id = sender_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
