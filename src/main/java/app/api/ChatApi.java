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
 * 聊天相关接口
 */
public interface ChatApi {

    /**
     * Mute state is set directly by the boolean, not toggled.
     */
    void setChatMute(String mobile, boolean isMute, RequestDataCallback<GeneralResultP> callback);

    /**
     * The last topic acts as a cursor for the next batch; limit caps how many come back.
     */
    void loadTopics(String last_topic, String type, int limit, RequestDataCallback<TopicListP> callback);

    void getChatInfo(String gift_id, RequestDataCallback<Chat> callBack);

    void deleteMessage(String gift_id, RequestDataCallback<BaseProtocol> callback);

    /**
     * Identifies the message by its uuid.
     */
    void reportMessage(String message_uuid, String bill, RequestDataCallback<BaseProtocol> callback);

    void clearChatHistory(String uid, RequestDataCallback<GeneralResultP> callBack);

    /**
     * The message uuid identifies which message is sent.
     */
    void sendMessage(String mobile, String gift_id, String message_uuid, String messageType, RequestDataCallback<BaseProtocol> callback);

    void loadMenu(RequestDataCallback<MenuListP> callback);

    void reportInput(int types, String tag, String validate, RequestDataCallback<InputReport> callBack);

    /**
     * Recalls a message already sent; the arguments are passed in bill then gift_id order.
     */
    void recallMessage(String bill, String gift_id, RequestDataCallback<BaseProtocol> callback);

    /**
     * Loads the history of the given session.
     */
    void getChatHistory(String gift_id, String sessionId, RequestDataCallback<Chat> callBack);

    void loadQuickRepliesByType(String messageType, RequestDataCallback<QuickReplyListP> callback);

    void loadQuickReplies(RequestDataCallback<QuickReplyListP> callBack);

    void loadEmoticons(String type, String cases, RequestDataCallback<EmoticonListP> callback);

    void loadQuickRepliesForUser(String deviceId, RequestDataCallback<QuickReplyListP> callback);

    /**
     * Saves a locally stored message model through a server request.
     */
    void saveChatMessage(ChatMsgDM message, RequestDataCallback<Chat> callback);

    /**
     * The next batch of chat topics for the talk with the user: the category picks the tab,
     * lastTopic (the last topic shown, or empty) asks for the batch after it.
     */
    void loadTopics(String userId, String lastTopic, String categoryId, int limit, RequestDataCallback<TopicListP> callback);

    /**
     * Greets (accosts) several users at once; userIds are joined by commas.
     */
    void accostUsers(String userIds, String from, RequestDataCallback<BaseProtocol> callback);

    /**
     * Saves a recorded voice reply (its text and the address of the uploaded audio) as a quick
     * reply.
     */
    void addVoiceReply(String content, String audioUrl, long duration, RequestDataCallback<BaseProtocol> callback);

    /**
     * Deletes a conversation of the chat list on the server: receiverType "user" with a user id,
     * "family" with a family id.
     */
    void deleteChat(String receiverId, String receiverType, RequestDataCallback<BaseProtocol> callback);

    /**
     * Tells the server which pushed socket messages arrived (their keys joined by commas).
     */
    void reportReceived(String reports, RequestDataCallback<GeneralResultP> callback);

    /** Takes back a sent message of a private chat; the answer is the message as recalled. */
    void recall(String chatId, RequestDataCallback<Chat> callback);

    /** Tells the server the messages up to this one were read (secretlySee: read unseen). */
    void reportRead(String chatId, boolean secretlySee, RequestDataCallback<GeneralResultP> callback);

    /** Sends a text of the given type (0 text, 1 tip) to the user. */
    void sendText(int receiverId, String type, String content, RequestDataCallback<Chat> callback);

    /** Sends one of the quick replies (by its id) to the user; the answer is the sent message. */
    void sendQuickReply(String receiverId, String quickReplyId, RequestDataCallback<Chat> callback);

    /** Transfers the amount (with its fee) to the wallet address, with a note. */
    void transfer(String amount, String fee, String addressCode, String note, RequestDataCallback<BaseProtocol> callback);

    /** Changes the remark (the title shown) of one of the user's voice quick replies. */
    void updateQuickReplyRemark(String quickReplyId, String remark, RequestDataCallback<BaseProtocol> callback);

    /** Deletes one of the user's voice quick replies. */
    void deleteQuickReply(String quickReplyId, RequestDataCallback<BaseProtocol> callback);
}
