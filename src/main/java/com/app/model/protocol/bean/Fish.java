package com.app.model.protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 投放的广告（鱼）：content_type 为 image 或 video，content 为图片或视频地址
 */
public class Fish {

    private String content_type;
    private String action;
    private String click_from;
    private String content;
    private int id;

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getClick_from() {
        return click_from;
    }

    public void setClick_from(String click_from) {
        this.click_from = click_from;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    @JSONField(serialize = false)
    public boolean isImage() {
        return "image".equals(content_type);
    }

    @JSONField(serialize = false)
    public boolean isVideo() {
        return "video".equals(content_type);
    }
}
