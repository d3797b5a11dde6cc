/*
 * Holds four strings: an address, a text and two image tag URLs, each with a plain getter and
 * setter. The fields sit after the accessors, which makes no difference to Java.
 */
package com.app.model.protocol.bean;

public class LoveTreeTag {
    public String getClient_url() {
        return client_url;
    }

    public String getContent() {
        return content;
    }

    public String getList_tag_url() {
        return list_tag_url;
    }

    public String getTag_url() {
        return tag_url;
    }

    private String client_url;//活动地址

    public void setClient_url(String client_url) {
        this.client_url = client_url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setList_tag_url(String list_tag_url) {
        this.list_tag_url = list_tag_url;
    }

    public void setTag_url(String tag_url) {
        this.tag_url = tag_url;
    }

    private String content;//文案
    private String list_tag_url;//列表顶部图片标签
    private String tag_url;//活动标签
}
