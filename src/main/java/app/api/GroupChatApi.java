package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.LoveListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GroupChatListP;
import com.app.model.protocol.GroupChatMessageListP;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.Forbidden;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.User;

/**
 * Group chats: the groups, their messages and members.
 */
public interface GroupChatApi {

    /**
     * The next page of group chats into the list object; type picks which ones (empty: all).
     */
    void getGroupChatList(GroupChatListP groups, String type, RequestDataCallback<GroupChatListP> callback);

    /**
     * One group; with an invitation code the signed-in user joins it.
     */
    void getGroup(String groupId, String invitationCode, RequestDataCallback<GroupChat> callback);

    /**
     * The group's messages after the one with id offset (empty: the latest).
     */
    void fetchHistory(String groupId, String offset, RequestDataCallback<GroupChatMessageListP> callback);

    /**
     * Clears the group's messages for the signed-in user; the answer is not needed.
     */
    void clearHistory(String groupId);

    /**
     * Sends a message of the chat's group.
     */
    void sendChat(Chat chat, RequestDataCallback<Chat> callback);

    /**
     * Sends the text param to the group named by key.
     */
    void send(String key, String param, RequestDataCallback<GroupChat> callback);

    /**
     * Enters the group (app://groups/enter), with the red packet that led there if any; answers the group.
     */
    void enterGroup(String groupId, String redPacketId, RequestDataCallback<GroupChat> callback);

    /**
     * Takes back a message of the signed-in user.
     */
    void recall(String groupId, String chatId, RequestDataCallback<Chat> callback);

    /**
     * A member of the group, with the role there.
     */
    void getUser(String groupId, String userId, RequestDataCallback<User> callback);

    void kickMember(String groupId, String userId, RequestDataCallback<BaseProtocol> callback);

    void muteMember(String groupId, String userId, RequestDataCallback<Forbidden> callback);

    void unmuteMember(String groupId, String userId, RequestDataCallback<Forbidden> callback);

    /**
     * One page of the members' ranking of a group; type is "fortune" or "charm" (null page: the
     * first). The answer carries the ranking tabs.
     */
    void loadMemberRanking(String groupId, String type, UserListP page, RequestDataCallback<UserListP> callback);

    /** One page of the couples' (love) ranking of a group (null page: the first). */
    void loadLoveRanking(String groupId, LoveListP page, RequestDataCallback<LoveListP> callback);

    /** One page of the members of a group of one sex ("0" or "1"; null page: the first). */
    void loadMembers(String groupId, String sex, UserListP page, RequestDataCallback<UserListP> callback);
}
