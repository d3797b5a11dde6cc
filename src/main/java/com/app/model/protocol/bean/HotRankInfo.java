/*
 * Holds one hot-rank entry as a content string plus a click_url, with plain accessors.
 */
package com.app.model.protocol.bean;

/**
 * 热度排行榜实体类
 */
public class HotRankInfo {

    private String click_url;
    private String content;

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
