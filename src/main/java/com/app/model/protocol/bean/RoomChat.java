package com.app.model.protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 语音房消息：action 为 enter 进入、close 关闭等
 */
public class RoomChat {

    private String action;
    private User sender;
    private int voice_room_id;
    private String content;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public User getSender() {
        return sender;
    }

    public void setSender(User sender) {
        this.sender = sender;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getVoice_room_id() {
        return voice_room_id;
    }

    public void setVoice_room_id(int voice_room_id) {
        this.voice_room_id = voice_room_id;
    }


    @JSONField(serialize = false)
    public boolean isEnter() {
        return "enter".equals(action);
    }

    @JSONField(serialize = false)
    public boolean isClose() {
        return "close".equals(action);
    }
}
