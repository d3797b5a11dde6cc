package com.app.model.protocol.bean;

public class Content {

    private String content;
    private long double_profit_expired_at;
    private String progress_bar_content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getDouble_profit_expired_at() {
        return double_profit_expired_at;
    }

    public void setDouble_profit_expired_at(long double_profit_expired_at) {
        this.double_profit_expired_at = double_profit_expired_at;
    }

    public String getProgress_bar_content() {
        return progress_bar_content;
    }

    public void setProgress_bar_content(String progress_bar_content) {
        this.progress_bar_content = progress_bar_content;
    }


    public Content() {
    }

    public Content(String content) {
        this.content = content;
    }
}
