/*
 * Describes a red-packet activity window with begin and end times, tip texts, a button label and
 * the reply mode. Two helpers turn the reply_type string into booleans and are kept out of
 * fastjson output.
 */
package com.app.model.protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.app.model.protocol.BaseProtocol;

public class RedPacketProgress extends BaseProtocol {


    /**
     * Stored as a long, and no code here converts it or compares it with begin_at.
     */
    private long end_at;//结束时间
    private long begin_at;//开启时间
    private String tip;
    private String end_tip;//结束后提示

    private String button_content;
    /**
     * Read only by isTextReply and isAudioReply, which compare it to the exact strings "text" and
     * "audio".
     */
    private String reply_type;//回复类型 text:文本回复 audio:语音回复

    //是否文本
    @JSONField(serialize = false)
    public boolean isTextReply(){
        // Comparing with the constant first makes a null reply_type give false instead of
        // throwing; the match is case-sensitive, so "Text" is not a text reply.
        return "text".equals(reply_type);
    }
    //是否语音
    @JSONField(serialize = false)
    public boolean isAudioReply(){
        // A reply_type that is neither "text" nor "audio", or null, makes both helpers return
        // false.
        return "audio".equals(reply_type);
    }

    public long getBegin_at() {
        return begin_at;
    }

    public void setBegin_at(long begin_at) {
        this.begin_at = begin_at;
    }

    public long getEnd_at() {
        return end_at;
    }

    public String getReply_type() {
        return reply_type;
    }

    public void setReply_type(String reply_type) {
        this.reply_type = reply_type;
    }

    public void setEnd_at(long end_at) {
        this.end_at = end_at;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getEnd_tip() {
        return end_tip;
    }

    public void setEnd_tip(String end_tip) {
        this.end_tip = end_tip;
    }

    public String getButton_content() {
        return button_content;
    }

    public void setButton_content(String button_content) {
        this.button_content = button_content;
    }

    @Override
    public String toString() {
        // reply_type is not part of this text, so two objects that differ only in reply mode print
        // the same.
        return "RedPacketProgress{" +
                "end_at=" + end_at +
                ", begin_at=" + begin_at +
                ", tip='" + tip + '\'' +
                ", end_tip='" + end_tip + '\'' +
                ", button_content='" + button_content + '\'' +
                '}';
    }
}
