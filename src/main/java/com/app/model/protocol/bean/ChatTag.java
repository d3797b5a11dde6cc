/*
 * Describes one chat tag as a content_type string plus content and an optional image_url, and
 * offers predicates that classify it by type.
 */
package com.app.model.protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;
import android.text.TextUtils;

public class ChatTag {

    private String content;
    private String content_type;
    private String image_url;

    public ChatTag() {
    }

    public ChatTag(String content_type, String content) {
        this.content_type = content_type;
        this.content = content;
    }

    /**
     * Same as the two-argument form but also sets image_url, which the other constructors leave
     * null.
     */
    public ChatTag(String content_type, String content, String image_url) {
        this.content_type = content_type;
        this.content = content;
        this.image_url = image_url;
    }

    public String getContent() {
        return content;
    }

    public String getContent_type() {
        return content_type;
    }

    public String getImage_url() {
        return image_url;
    }

    /**
     * TextUtils.equals accepts null, so an unset content_type makes all three predicates false;
     * because each compares the same field to a different literal, at most one is true. serialize
     * = false keeps these derived flags out of fastjson output.
     */
    @JSONField(serialize = false)
    public boolean isImage() {
        return TextUtils.equals("image", content_type);
    }

    @JSONField(serialize = false)
    public boolean isSvga() {
        return TextUtils.equals("svga", content_type);
    }

    @JSONField(serialize = false)
    public boolean isText() {
        return TextUtils.equals("text", content_type);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    @Override
    public String toString() {
        return "ChatTag{" +
                "content_type='" + content_type + '\'' +
                ", content='" + content + '\'' +
                ", image_url='" + image_url + '\'' +
                '}';
    }
}
