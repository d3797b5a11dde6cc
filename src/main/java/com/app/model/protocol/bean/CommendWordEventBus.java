package com.app.model.protocol.bean;

/**
 * 选中常用语后通过 EventBus 发出的事件
 */
public class CommendWordEventBus {

    private String words;
    private int type;

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public CommendWordEventBus() {
    }

    public CommendWordEventBus(String words, int type) {
        this.words = words;
        this.type = type;
    }
}
