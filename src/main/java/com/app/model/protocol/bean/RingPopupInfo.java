/*
 * Describes a ring popup: title and content, the user it concerns, when it appears and how long it
 * stays, the source channel, and an avatar URL. It does not extend the protocol base and only
 * stores and returns these values.
 */
package com.app.model.protocol.bean;

public class RingPopupInfo {

    private String title; //弹窗标题
    private String content;//弹窗内容
    /**
     * Held as int, so an id beyond int range cannot be stored here.
     */
    private int user_id;//用户id
    /**
     * Stays 0 until set; no code here schedules the popup from this value or from show_time.
     */
    private int delay_time;//延迟出现时间
    private int show_time;//弹窗停留时长
    private String from;//渠道
    private String avatar_url;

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

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getDelay_time() {
        return delay_time;
    }

    public void setDelay_time(int delay_time) {
        this.delay_time = delay_time;
    }

    public int getShow_time() {
        return show_time;
    }

    public void setShow_time(int show_time) {
        this.show_time = show_time;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }
}
