package com.app.model.protocol.bean;

public class PopupList {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
