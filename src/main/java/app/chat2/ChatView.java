/*
 * Declares the callbacks a chat presenter uses to drive the chat screen: message list changes,
 * user and banner display, input and loading state, and popups. Three default methods fall back to
 * other members: inserting older messages redraws the whole list, makeTop2Bottom scrolls to the
 * bottom, and a sender click does nothing.
 */
package app.chat2;

import android.view.View;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.LoveTree;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.RedPacketProgress;
import com.app.model.protocol.bean.User;

import java.util.List;

import app.mvp.BaseView;

public interface ChatView extends BaseView{
    void updateCoin(int coin);
    void showAbilities(final AbilitiesP abilitiesP, boolean isError);
    void setListPosition(int pos);
    void refreshList();

    void addMessage(ChatMsgDM msgDM);
    void showChat(Chat chat);
    // 头像和用户信息
    void showSenderInfo(User user);

    // 用户信息
    void showUserInfo(User user);
    void showBanners(List<Banner> banners);
    void showFollow(User user);
    void showLoveTree(LoveTree loveTree);
    void showRedPacketProgress(final RedPacketProgress progress);
    void updateProgress(int current, int total);

    void setUnreadCount(int count);

    void setButtonsState(boolean isEnd, boolean isFirst);
    void onLoadStart();
    void setLoadingState(boolean isFinish);

    /**
     * 滚动到底部
     */
    void scrollToBottom();

    void showPopup(View v, int pos);
    void setEnabledState(boolean isEnable);
    void hideInput();
    void showRedPacket(final RedPacket redPacket, int adapterPosition);

    void onMsgSent(ChatMsgDM msgDM);

    void hideKeyboard();

    void showToast3(String text);

    void getQuickRepliesSuccess();

    void onInteractAction(InterAction interAction);

    /** Older messages were put before the list: it is drawn again. */
    default void notifyMessagesInserted(int positionStart, int itemCount) {
        // The start position and item count are ignored, and the whole list is refreshed instead.
        refreshList();
    }

    /**
     * Implementers get this for free as a plain scroll to the bottom.
     */
    default void makeTop2Bottom() {
        scrollToBottom();
    }

    /** A tap on the avatar of the message's sender (not the system senders 1 and 2). */
    default void onSenderClick(int position) {
    }
}
