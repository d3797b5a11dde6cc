/*
 * A quick reply entry that is text or audio, with content, an audio file address and duration, a
 * remark, an audit status code with its display text, and an add-audio flag. type decides which of
 * isText, isAudio and isAdd is true. Each compares against one literal, so a null or other type
 * makes all three false.
 */
package com.app.model.protocol.bean;

import android.text.TextUtils;

import com.app.model.protocol.BaseProtocol;

public class QuickReply extends BaseProtocol {

    private int id;
    private String type;
    private String content;
    private String file_url;
    private String remark;
    private String status_text;
    /**
     * Comes from its own field, independent of type and of isAdd.
     */
    private boolean show_add_audio;
    private long duration;
    /**
     * Numeric audit state; status_text carries the text shown for it.
     */
    private int status;//审核状态

    public String getContent() {
        return content;
    }

    public long getDuration() {
        return duration;
    }

    public String getFile_url() {
        return file_url;
    }

    public int getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public String getType() {
        return type;
    }

    /**
     * Matches "add_audio", which differs from "audio", so isAudio stays false for such an entry.
     */
    public boolean isAdd(){
        return TextUtils.equals(type,"add_audio");
    }

    public boolean isAudio(){
        return TextUtils.equals(type,"audio");
    }

    public boolean isShow_add_audio() {
        return show_add_audio;
    }

    /**
     * True only for an exact "text" type; a null type returns false.
     */
    public boolean isText(){
        return TextUtils.equals(type,"text");
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShow_add_audio(boolean show_add_audio) {
        this.show_add_audio = show_add_audio;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public void setType(String type) {
        this.type = type;
    }
}
