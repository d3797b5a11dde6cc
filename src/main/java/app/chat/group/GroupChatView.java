package app.chat.group;

import android.view.View;

import app.mvp.BaseView;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.MemberGroup;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.Televisions;
import com.app.model.protocol.bean.User;

import java.util.List;

/**
 * The group chat screen as GroupChatPresenter drives it.
 */
public interface GroupChatView extends BaseView {

    // What GroupChatPresenter calls. Each has a default that hands the work to the names the
    // group chat widget implements.

    default void updateTopChat(Chat topChat) {
        showTopMessage(topChat);
    }

    default void updateListState(boolean isEmpty, boolean scrollToBottom) {
        dataChanged(false, scrollToBottom);
    }

    default void notifyItemRangeInserted(int positionStart, int itemCount) {
        itemRangeInserted(positionStart, itemCount);
    }

    default void notifyItemChanged(int position) {
        itemChanged(position);
    }

    default void notifyDataChanged() {
        notifyDataChanged(false);
    }

    default void showMentionHint() {
        showAtOwnView();
    }

    /** Mention texts changed (a mention was recalled): the rows are drawn again. */
    default void notifyMentionsChanged() {
        refreshAdapter();
    }

    default void onRedPacketOpened(RedPacket packet, int position) {
        itemChanged(position);
    }

    default void onRecallDone(boolean isEmpty) {
        notifyDataChanged(false);
    }

    default void refreshEmptyState() {
        notifyDataChanged(false);
    }

    default void showPending(List<Chat> pendingChats) {
        addChats(pendingChats);
    }

    default void onChatSent(Chat chat) {
    }

    /** A tap on a user. */
    default void showUserInfo(User user) {
        onUserClick(user);
    }

    /** The user as the server answered: the actions on that user are offered. */
    default void updateUser(User user) {
        showUserMenu(user);
    }

    default void onItemMenu(int position, View srcView) {
        onChatItemClick(position, srcView);
    }

    default void onMemberAction(int userId, String invitationCode, String userName) {
    }

    default void onChatUpdated(Chat sentChat) {
    }

    default void showSendError() {
    }

    default void showGroupMember(MemberGroup member) {
        onMemberGroup(member);
    }

    /** A private chat message arrived while the group chat is open. */
    default void onChatMessage(ChatMsgDM msg) {
        onReceiveMessage(msg);
    }

    default void showTelevision(Televisions televisions) {
        showTvNews(televisions);
    }

    default void showUserProfile(User user) {
        showUserMenu(user);
    }

    // The names the group chat widget implements.

    default void showTopMessage(Chat message) {
    }

    default void dataChanged(boolean scrollTop, boolean scrollToBottom) {
    }

    default void notifyDataChanged(boolean forceScrollToBottom) {
    }

    default void itemRangeInserted(int positionStart, int itemCount) {
    }

    default void itemChanged(int position) {
    }

    default void showAtOwnView() {
    }

    default void hideAtOwnView() {
    }

    default void refreshAdapter() {
    }

    default void addChats(List<Chat> chats) {
    }

    default void onUserClick(User user) {
    }

    default void showUserMenu(User user) {
    }

    default void atUser(User user) {
    }

    default void onChatItemClick(int position, View view) {
    }

    default void onMemberGroup(MemberGroup message) {
    }

    default void onReceiveMessage(ChatMsgDM session) {
    }

    default void showTvNews(Televisions news) {
    }

    default void showRedPacket(RedPacket redPacket, int position) {
    }

    default void showNewMessageTip() {
    }

    default void showGiftForUser(int match, String nickname, String avatarUrl) {
    }

    default void onActionFinished() {
    }

    // The names the widget in com.cyretor.groupchat.chat implements.

    default void notifyItemRangeChanged(int positionStart, int itemCount) {
    }

    /** The voice file of the row at the position is downloaded (see GroupChatPresenter.loadAudio). */
    default void onLoadComplete(int position) {
    }

    default void onLoadFailed(int position) {
    }

    default void onChatCleared() {
    }

    default void onGroupUpdated() {
    }

    default void onItemRemoved(int position) {
    }

    default void onMemberListChanged() {
    }

    default void onRefreshed(boolean isReverse) {
    }

    default void onSelectedUserChanged(User user) {
    }

    default void onTopChanged(Chat message, boolean isDelete) {
    }
}
