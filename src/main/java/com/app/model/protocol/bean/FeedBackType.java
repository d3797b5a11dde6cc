package com.app.model.protocol.bean;

public class FeedBackType {

    /** The kind sent to the server: feature, bug, content, experience, other. */
    private String type;
    /** The label shown for it. */
    private String name;

    public FeedBackType() {
    }

    public FeedBackType(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
