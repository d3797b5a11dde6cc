/*
 * Declares what a group chat screen must offer: showing, appending, updating and clearing chat
 * messages, reflecting mute and loading state, and presenting red packets, user cards, profiles,
 * dialogs and item views keyed by an int type. Because it extends BaseView, implementers also
 * supply the shared view behaviour.
 */
package app.chat.group;

import android.view.View;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.MemberGroup;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.Televisions;
import com.app.model.protocol.bean.User;

import java.util.List;

import app.mvp.BaseView;

public interface ChatView extends BaseView {

    void hideLoading();

    void onChatSent(Chat chat);

    /**
     * Two separate flags are passed: the first is the all-mic-listen state and the second is
     * whether everyone is muted.
     */
    void setMuteState(boolean mSendAllMicListenState, boolean isMuteAll);

    void addChatMessage(ChatMsgDM chat);

    void clearChatList();

    void showRedPacket(RedPacket redPacket, int openedRedpacketId);

    /**
     * 显示条目
     */
    void showItemView(int type, View view);

    void removeItem(int viewType);

    void updateChat(Chat chat);

    void showUserCard(User user);

    /**
     * 滚动列表到最底部
     */
    void scrollToBottom();

    void refreshList();

    void onChatReceived(Chat chat);

    void showTelevision(Televisions mTelevisions);

    void showMemberGroup(MemberGroup m);

    void showUserInfo(User user);

    void appendChats(List<Chat> items);

    void showDialog(int type, String title, String content);

    void showUserProfile(User mUser);

    void setLoading(boolean loading);

    void dismissDialog();

    void updateCount(int viewType, int count);
}
