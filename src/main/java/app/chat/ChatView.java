package app.chat;

import android.view.View;

import app.mvp.BaseView;

import com.app.model.dao.bean.ChatListDM;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.User;

import java.util.List;

/**
 * The one-to-one chat screen as ChatPresenter drives it.
 */
public interface ChatView extends BaseView {

    // What ChatPresenter calls. Each has a default that hands the work to the names the chat
    // widgets implement (the one-to-one chat widget and the system chat widget name them
    // differently; each implements one of the names, the others stay no-ops).

    /** The cached user, shown at once (may be null). */
    default void showUserInfo(User user) {
        onTopUserLoaded(user);
        onUserInfo(user);
    }

    /** The user as the server answered. */
    default void onUserLoaded(User user) {
        loadUserFinish(user);
    }

    default void onRemarkChanged(User user) {
        onUserLoaded(user);
    }

    default void onFollowed() {
    }

    default void onUnfollowed() {
    }

    default void onInteraction(InterAction interAction) {
        onInteractionStatus(interAction);
        onInterAction(interAction);
    }

    /** A message of any conversation arrived; the screen may show it elsewhere (fast reply). */
    default void onMessageReceived(ChatMsgDM msg) {
        onMessageAdded(msg);
    }

    default void onMessageAdded() {
    }

    default void onSendSuccess(Chat chat) {
        onMessageSent();
        clearInput();
    }

    default void onRedPacketOpened(RedPacket redPacket, int position) {
        onRedPacketReceived(redPacket, position);
    }

    default void notifyItemRangeInserted(int positionStart, int itemCount) {
        onItemRangeInserted(positionStart, itemCount);
    }

    default void refreshItem(int position) {
        onMessageChanged(position);
        onItemChanged(position);
    }

    default void refreshList() {
        onDataUpdated();
        reloadData();
    }

    default void refreshMessages(boolean scrollToTop, boolean scrollToBottom) {
        updateScroll(scrollToTop, scrollToBottom);
        refreshData(scrollToTop, scrollToBottom);
    }

    default void showAbilities(AbilitiesP abilities, boolean forceUpdate) {
        onAbilitiesLoaded(abilities, forceUpdate);
    }

    default void showBanners(List<Banner> banners) {
        onBannersLoaded(banners);
    }

    default void showMenu(View view, int position) {
    }

    default void showSenderProfile(int position) {
        onAvatarClick(position);
    }

    default void dismissInput() {
    }

    /** A tap on a message that the presenter does not handle itself (not a red packet). */
    default void onMessageClick(View view, int position) {
        onItemClick(view, position);
    }

    // The names the chat widgets implement.

    default void onTopUserLoaded(User user) {
    }

    default void onUserInfo(User user) {
    }

    default void loadUserFinish(User user) {
    }

    default void onFollowChanged(User user) {
    }

    default void onInteractionStatus(InterAction action) {
    }

    default void onInterAction(InterAction interAction) {
    }

    default void onMessageAdded(ChatMsgDM msg) {
    }

    default void onMessageSent() {
    }

    default void clearInput() {
    }

    default void onMediaSent() {
    }

    default void sendMediaFinish() {
    }

    default void sendRemindFinish() {
    }

    default void onRedPacketClicked(RedPacket redPacket, int position) {
    }

    default void onRedPacketReceived(RedPacket redPacket, int position) {
    }

    default void onItemRangeInserted(int positionStart, int itemCount) {
    }

    default void onMessageChanged(int position) {
    }

    default void onItemChanged(int position) {
    }

    default void onItemRemoved(int position) {
    }

    default void onDataUpdated() {
    }

    default void reloadData() {
    }

    default void updateScroll(boolean scrollToLast, boolean forceRefresh) {
    }

    default void refreshData(boolean scrollToLast, boolean refreshOther) {
    }

    default void onAbilitiesLoaded(AbilitiesP abilities, boolean newButtons) {
    }

    default void onBannersLoaded(List<Banner> banners) {
    }

    default void onAvatarClick(int position) {
    }

    default void onItemClick(View view, int position) {
    }

    default void onMessageLongClick(ChatMsgDM chatMsg) {
    }

    default void hideTopRightImage() {
    }

    default void onChatClick(ChatListDM chat) {
    }

    default void onChatInfoLoaded(Chat chat) {
    }

    default void chatSettingResponse(Chat chat) {
    }

    default void onMessagesLoaded(List data) {
    }

    default void onEmpty() {
    }

    default void showGiftPanel() {
    }
}
