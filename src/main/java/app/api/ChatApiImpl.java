package app.api;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.EmoticonListP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.MenuListP;
import com.app.model.protocol.QuickReplyListP;
import com.app.model.protocol.TopicListP;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.InputReport;

/**
 * ChatApi over HTTP: each request goes to the app's server, the answer is parsed into the
 * callback's bean.
 */
public class ChatApiImpl extends BaseApiImpl implements ChatApi {

    @Override
    public void setChatMute(String mobile, boolean isMute, RequestDataCallback<GeneralResultP> callback) {
        post(GeneralResultP.class, "/api/chats/mute", callback, "mobile", mobile, "is_mute", isMute);
    }

    @Override
    public void loadTopics(String last_topic, String type, int limit, RequestDataCallback<TopicListP> callback) {
        get(TopicListP.class, "/api/chats/topics", callback, "last_topic", last_topic, "type", type, "limit", limit);
    }

    @Override
    public void getChatInfo(String gift_id, RequestDataCallback<Chat> callBack) {
        get(Chat.class, "/api/chats/detail", callBack, "gift_id", gift_id);
    }

    @Override
    public void deleteMessage(String gift_id, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/chats/delete", callback, "gift_id", gift_id);
    }

    @Override
    public void reportMessage(String message_uuid, String bill, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/chats/report", callback, "message_uuid", message_uuid, "bill", bill);
    }

    @Override
    public void clearChatHistory(String uid, RequestDataCallback<GeneralResultP> callBack) {
        post(GeneralResultP.class, "/api/chats/clear", callBack, "uid", uid);
    }

    @Override
    public void sendMessage(String mobile, String gift_id, String message_uuid, String messageType, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/chats/create", callback, "mobile", mobile, "gift_id", gift_id, "message_uuid", message_uuid, "message_type", messageType);
    }

    @Override
    public void loadMenu(RequestDataCallback<MenuListP> callback) {
        get(MenuListP.class, "/api/chats/menu", callback);
    }

    @Override
    public void reportInput(int types, String tag, String validate, RequestDataCallback<InputReport> callBack) {
        post(InputReport.class, "/api/chats/input_status", callBack, "types", types, "tag", tag, "validate", validate);
    }

    @Override
    public void recallMessage(String bill, String gift_id, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/chats/recall", callback, "bill", bill, "gift_id", gift_id);
    }

    @Override
    public void getChatHistory(String gift_id, String sessionId, RequestDataCallback<Chat> callBack) {
        get(Chat.class, "/api/chats", callBack, "gift_id", gift_id, "session_id", sessionId);
    }

    @Override
    public void loadQuickRepliesByType(String messageType, RequestDataCallback<QuickReplyListP> callback) {
        get(QuickReplyListP.class, "/api/quick_replies/list", callback, "message_type", messageType);
    }

    @Override
    public void loadQuickReplies(RequestDataCallback<QuickReplyListP> callBack) {
        get(QuickReplyListP.class, "/api/quick_replies", callBack);
    }

    @Override
    public void loadEmoticons(String type, String cases, RequestDataCallback<EmoticonListP> callback) {
        get(EmoticonListP.class, "/api/emoticons", callback, "type", type, "cases", cases);
    }

    @Override
    public void loadQuickRepliesForUser(String deviceId, RequestDataCallback<QuickReplyListP> callback) {
        get(QuickReplyListP.class, "/api/quick_replies/template", callback, "device_id", deviceId);
    }

    @Override
    public void saveChatMessage(ChatMsgDM message, RequestDataCallback<Chat> callback) {
        post(Chat.class, "/api/chats/create", callback, FIELDS, message);
    }

    @Override
    public void loadTopics(String userId, String lastTopic, String categoryId, int limit, RequestDataCallback<TopicListP> callback) {
        get(TopicListP.class, "/api/chats/topics", callback, "user_id", userId, "last_topic", lastTopic,
                "category_id", categoryId, "limit", limit);
    }

    @Override
    public void accostUsers(String userIds, String from, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/chats/batch_accost", callback, "user_ids", userIds, "from", from);
    }

    @Override
    public void addVoiceReply(String content, String audioUrl, long duration, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/quick_replies/create", callback, "message_type", "audio", "content", content,
                "audio_url", audioUrl, "duration", duration);
    }

    @Override
    public void deleteChat(String receiverId, String receiverType, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/chats/delete_chat", callback, "receiver_id", receiverId, "receiver_type", receiverType);
    }

    @Override
    public void reportReceived(String reports, RequestDataCallback<GeneralResultP> callback) {
        post(GeneralResultP.class, "/api/ws/report", callback, "reports", reports);
    }

    @Override
    public void recall(String chatId, RequestDataCallback<Chat> callback) {
        post(Chat.class, "/api/chats/recall", callback, "chat_id", chatId);
    }

    @Override
    public void reportRead(String chatId, boolean secretlySee, RequestDataCallback<GeneralResultP> callback) {
        post(GeneralResultP.class, "/api/chats/read", callback, "chat_id", chatId, "secretly_see", secretlySee);
    }

    @Override
    public void sendText(int receiverId, String type, String content, RequestDataCallback<Chat> callback) {
        post(Chat.class, "/api/chats/create", callback, "receiver_id", receiverId, "type", type, "content", content);
    }

    @Override
    public void sendQuickReply(String receiverId, String quickReplyId, RequestDataCallback<Chat> callback) {
        post(Chat.class, "/api/quick_replies/send", callback, "receiver_id", receiverId, "quick_reply_id", quickReplyId);
    }

    @Override
    public void transfer(String amount, String fee, String addressCode, String note, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/wallets/transfer", callback, "amount", amount, "fee", fee, "address_code", addressCode,
                "note", note);
    }

    @Override
    public void updateQuickReplyRemark(String quickReplyId, String remark, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/quick_replies/update", callback, "id", quickReplyId, "remark", remark);
    }

    @Override
    public void deleteQuickReply(String quickReplyId, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/quick_replies/delete", callback, "id", quickReplyId);
    }
}
