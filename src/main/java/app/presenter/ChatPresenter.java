/*
 * Sends a text message to the chat partner. Once the server accepts it, the message is saved
 * locally and the view's free-chat count is updated. setUser must run before sendMessage, because
 * the group id and receiver come from the user field. The sender comes from getCurrentUser in
 * BasePresenter.
 */
package app.presenter;

import app.api.ApiFactory;
import app.api.ChatApi;
import app.base.BasePresenter;
import app.callback.CountView;
import com.app.util.JsonUtil;
import app.mvp.BaseView;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.Content;
import com.app.model.protocol.bean.User;

public class ChatPresenter extends BasePresenter {

    public ChatApi chatService;
    public CountView view;
    /**
     * Chat partner; null until setUser is called.
     */
    public User user;

    public ChatPresenter(CountView iView) {
        view = iView;
        chatService = ApiFactory.getChatApi();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * 获取对方信息
     * @return
     */
    public User getUser() {
        return user;
    }

    /**
     * 设置对方信息
     * @param user
     */
    public void setUser(User user) {
        this.user = user;
    }


    /**
     * 发送文本消息
     * @param content 内容
     */
    public void sendMessage(String content) {
        view.showProgress();
        final ChatMsgDM msg = new ChatMsgDM();
        msg.setType(0);
        Content con = new Content();
        con.setContent(content);
        // The text is wrapped in a Content object and stored as JSON, not as the raw string.
        msg.setContent(JsonUtil.toJSONString(con));
        // The group id is the partner's id negated, so partner 42 gives group -42.
        msg.setGroupId(-user.getId());
        msg.setReceiver(user);
        msg.setSender_id(getCurrentUser().getId());
        msg.setSender(getCurrentUser());
        chatService.saveChatMessage(msg, new RequestDataCallback<Chat>() {
            @Override
            public void dataCallback(Chat chat) {
                // Progress is hidden before the reply is checked, so it also closes when
                // handleProtocol rejects the reply.
                view.hideProgress();
                if (handleProtocol(chat, true)) {
                    if (chat.isSuccess()) {
                        view.showToast(chat.getError_reason());
                        // The server's status, time, id and chat tag are copied onto the local
                        // message before create() saves it.
                        msg.setStatus(1);
                        msg.setCreated_at(chat.getCreated_at());
                        msg.setId(chat.getId());
                        msg.setChat_tag(chat.getChat_tag());
                        msg.create();
                        // Only a successful save updates the count, using the server's
                        // free_chat_num.
                        view.onCountChanged(chat.getFree_chat_num());
                    }
                }
            }
        });
    }


}
