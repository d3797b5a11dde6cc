/*
 * Holds a notice text and an interval_time integer, and extends no base class.
 */
package com.app.model.protocol.bean;

public class SystemNotice {

    /**
     * content : 抓到娃娃记得晒图到【网红瞬间】哦！有可能会被首页推荐！！
     * interval_time : 600
     */

    private String content;
    /**
     * Stored as given; an unset value is 0, and no unit or range is enforced here.
     */
    private int interval_time;

    public String getContent() {
        return content;
    }

    public int getInterval_time() {
        return interval_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setInterval_time(int interval_time) {
        this.interval_time = interval_time;
    }
}
