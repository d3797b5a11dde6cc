/*
 * Wraps the list of RoomChat entries for a chat list response under room_chats; it is null until
 * set.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.RoomChat;

import java.util.List;

/**
 * 字段说明：聊天列表协议
 */
public class RoomChatListP extends BaseProtocol {

    private List<RoomChat> room_chats;

    public List<RoomChat> getRoom_chats() {
        return room_chats;
    }

    public void setRoom_chats(List<RoomChat> room_chats) {
        this.room_chats = room_chats;
    }
}
