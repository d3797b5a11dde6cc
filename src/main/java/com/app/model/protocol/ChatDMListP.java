/*
 * Carries the private chat list response: a list of ChatListDM entries under chat_users, on top of
 * the BaseProtocol fields.
 */
package com.app.model.protocol;

import com.app.model.dao.bean.ChatListDM;

import java.util.List;

/**
 * @ClassName: ChatDMListP
 * @Description:私聊列表
 */
public class ChatDMListP extends BaseProtocol {

    private List<ChatListDM> chat_users;

    public List<ChatListDM> getChat_users() {
        return chat_users;
    }

    public void setChat_users(List<ChatListDM> chat_users) {
        this.chat_users = chat_users;
    }

}
