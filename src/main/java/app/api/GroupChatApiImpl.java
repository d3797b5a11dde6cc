package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.LoveListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.GroupChatListP;
import com.app.model.protocol.GroupChatMessageListP;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.Forbidden;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.User;

/**
 * GroupChatApi over HTTP.
 */
public class GroupChatApiImpl extends BaseApiImpl implements GroupChatApi {

    @Override
    public void getGroupChatList(GroupChatListP groups, String type, RequestDataCallback<GroupChatListP> callback) {
        get(GroupChatListP.class, "/api/group_chats", callback, "type", type, FIELDS, groups);
    }

    @Override
    public void getGroup(String groupId, String invitationCode, RequestDataCallback<GroupChat> callback) {
        get(GroupChat.class, "/api/group_chats/detail", callback, "id", groupId, "invitation_code", invitationCode);
    }

    @Override
    public void fetchHistory(String groupId, String offset, RequestDataCallback<GroupChatMessageListP> callback) {
        get(GroupChatMessageListP.class, "/api/group_chats/messages", callback, "id", groupId, "offset", offset);
    }

    @Override
    public void clearHistory(String groupId) {
        post(GeneralResultP.class, "/api/group_chats/clear", null, "id", groupId);
    }

    @Override
    public void sendChat(Chat chat, RequestDataCallback<Chat> callback) {
        post(Chat.class, "/api/group_chats/send", callback,
                "id", chat == null ? null : chat.getGroup_id(),
                "content_type", chat == null ? null : chat.getContent_type(),
                "content", chat == null ? null : chat.getContent(),
                "client_seq", chat == null ? null : chat.getClient_seq(),
                "mention_ids", chat == null ? null : chat.getMention_ids());
    }

    @Override
    public void send(String key, String param, RequestDataCallback<GroupChat> callback) {
        post(GroupChat.class, "/api/group_chats/send", callback, "id", key, "content", param,
                "content_type", "text");
    }

    @Override
    public void enterGroup(String groupId, String redPacketId, RequestDataCallback<GroupChat> callback) {
        post(GroupChat.class, "/api/groups/enter", callback, "id", groupId, "red_packet_id", redPacketId);
    }

    @Override
    public void recall(String groupId, String chatId, RequestDataCallback<Chat> callback) {
        post(Chat.class, "/api/group_chats/recall", callback, "id", groupId, "chat_id", chatId);
    }

    @Override
    public void getUser(String groupId, String userId, RequestDataCallback<User> callback) {
        get(User.class, "/api/group_chats/member", callback, "id", groupId, "user_id", userId);
    }

    @Override
    public void kickMember(String groupId, String userId, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/group_chats/kick", callback, "id", groupId, "user_id", userId);
    }

    @Override
    public void muteMember(String groupId, String userId, RequestDataCallback<Forbidden> callback) {
        post(Forbidden.class, "/api/group_chats/forbidden", callback, "id", groupId, "user_id", userId);
    }

    @Override
    public void unmuteMember(String groupId, String userId, RequestDataCallback<Forbidden> callback) {
        post(Forbidden.class, "/api/group_chats/unforbidden", callback, "id", groupId, "user_id", userId);
    }

    @Override
    public void loadMemberRanking(String groupId, String type, UserListP page, RequestDataCallback<UserListP> callback) {
        get(UserListP.class, "/api/group_chats/member_ranking", callback, "id", groupId, "type", type, FIELDS, page);
    }

    @Override
    public void loadLoveRanking(String groupId, LoveListP page, RequestDataCallback<LoveListP> callback) {
        get(LoveListP.class, "/api/group_chats/love_ranking", callback, "id", groupId, FIELDS, page);
    }

    @Override
    public void loadMembers(String groupId, String sex, UserListP page, RequestDataCallback<UserListP> callback) {
        get(UserListP.class, "/api/group_chats/members", callback, "id", groupId, "sex", sex, FIELDS, page);
    }
}
