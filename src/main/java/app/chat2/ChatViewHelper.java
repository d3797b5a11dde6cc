/*
 * Every method body here is empty, so each call is a no-op for any view or argument passed,
 * including null.
 */
package app.chat2;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.bean.LoveTree;
import com.app.model.protocol.bean.RedPacketProgress;

/**
 * Empty default implementations of ChatView callbacks.
 */
public final class ChatViewHelper {

    /**
     * The message is neither sent nor read, and the view is not touched.
     */
    public static void sendMessage(ChatView view, ChatMsgDM message){

    }

    public static void setTyping(ChatView view, boolean is){

    }

    public static void showCount(ChatView view, int count) {
    }

    public static void showTip(ChatView view, String text) {
    }

    public static void refresh(ChatView view){

    }

    public static void setBannerVisible(ChatView view, boolean isVisible) {

    }

    public static void showLoveTreeDialog(ChatView view, LoveTree loveTree){

    }

    public static void showRedPacketDetail(ChatView view, RedPacketProgress progress) {
    }

    public static void removeMessage(ChatView view, ChatMsgDM chatMsgDM) {
    }
}
