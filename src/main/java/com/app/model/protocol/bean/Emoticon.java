package com.app.model.protocol.bean;

/**
 * 表情：emoji.xml 中的一项，ID、标签（如 [微笑]）和 assets 中的图片路径
 */
public class Emoticon {

    private String id;
    private String tag;
    private String file;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }


    public Emoticon() {
    }

    public Emoticon(String id, String tag, String file) {
        this.id = id;
        this.tag = tag;
        this.file = file;
    }
}
