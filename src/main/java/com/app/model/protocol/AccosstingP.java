package com.app.model.protocol;

public class AccosstingP extends BaseProtocol {
    private java.util.List<String> support_types;
    private java.util.List<ReplyMessage> reply_messages;


    private int current_num;
    private int max_message_num;
    private String tip;

    public int getCurrent_num() {
        return current_num;
    }

    public void setCurrent_num(int current_num) {
        this.current_num = current_num;
    }

    public int getMax_message_num() {
        return max_message_num;
    }

    public void setMax_message_num(int max_message_num) {
        this.max_message_num = max_message_num;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public java.util.List<String> getSupport_types() {
        return support_types;
    }

    public void setSupport_types(java.util.List<String> support_types) {
        this.support_types = support_types;
    }

    public java.util.List<ReplyMessage> getReply_messages() {
        return reply_messages;
    }

    public void setReply_messages(java.util.List<ReplyMessage> reply_messages) {
        this.reply_messages = reply_messages;
    }
}
