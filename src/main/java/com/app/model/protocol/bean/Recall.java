package com.app.model.protocol.bean;

/**
 * 撤回消息：content 为提示语，original_content、original_type 为被撤回消息的内容和类型
 */
public class Recall {

    private String content;
    private String original_content;
    private int original_type;
    private String action;
    private String message_id;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOriginal_content() {
        return original_content;
    }

    public void setOriginal_content(String original_content) {
        this.original_content = original_content;
    }

    public int getOriginal_type() {
        return original_type;
    }

    public void setOriginal_type(int original_type) {
        this.original_type = original_type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }


    public Recall() {
    }

    public Recall(String content, String original_content, int original_type) {
        this.content = content;
        this.original_content = original_content;
        this.original_type = original_type;
    }
}
