/*
 * Defines the callbacks a family chat presenter makes on its screen, covering room state, members,
 * messages, red packets, air drops, voice-room dialogs and menus. Every method but showAirDrop and
 * showBanners has a default, so an implementer overrides only what it shows; those two must be
 * supplied. The presenter-facing methods in the middle section hold no logic of their own. Each
 * one either does nothing or forwards to one method of the widget-facing section below, sometimes
 * dropping an argument or fixing its value. A widget that overrides only the lower names still
 * receives those presenter calls, while overriding a presenter-facing name cuts its forward.
 */
package app.family.chat2;

import android.view.View;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.AirDrop;
import com.app.model.protocol.bean.AirDropActivities;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.FamilyLantaRenP;
import com.app.model.protocol.bean.MemberGroup;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.Televisions;
import com.app.model.protocol.bean.User;

import java.util.List;

import app.mvp.BaseView;

/**
 * Extends BaseView, so an implementer also takes on whatever that interface requires.
 */
public interface FamilyChatView extends BaseView {

    default void showCountdown(int tag, int countdown) {
    }

    default void onRoomExit() {
    }

    default void showFamilyInfo(Family familyInfo) {
    }

    default void showUserInfo(User roomUserInfo) {
    }

    default void updateUserInfo(User user) {
    }

    default void showUserCard(User user) {
    }

    default void showTelevisionList(Televisions televisions) {
    }

    default void showLoading() {
    }

    default void setMuteState(boolean isCloseMic, boolean isCloseSpeaker) {
    }

    default void setLoading(boolean isShow) {
    }

    default void showFamilyDetail(Family family) {
    }

    default void dismissKeyboard() {
    }

    default void showSystemMessage(Chat chat) {
    }

    default void showNetworkError() {
    }

    default void showNoticeMessage(int tag, String message, String url) {
    }

    default void setOnlineCount(int count) {
    }

    /**
     * No default: every implementer has to decide how an air drop is shown, unlike the activity
     * variant just below.
     */
    void showAirDrop(AirDrop airDrop);

    default void showAirDropActivities(AirDropActivities activities) {
    }

    default void showRedPacket(RedPacket redPacket) {
    }

    default void showRedPacketResult(RedPacket result, int payType) {
    }

    default void showAgoraDialog(AgoraDialog agoraDialog) {
    }

    default void dismissAgoraDialog(AgoraDialog musicDialog) {
    }

    default void onRoomClosed() {
    }

    default void clearMessages() {
    }

    default void showFamilyVoiceDialog(FamilyLantaRenP lantaRenP, AgoraDialog agoraDialog) {
    }

    default void showFamilyLantaRen(FamilyLantaRenP lantaRenP) {
    }

    default void showMemberGroup(MemberGroup memberGroup) {
    }

    default void showRoomMenu() {
    }

    default void hideRoomMenu() {
    }

    default void onMenuItemClick(int item, View view) {
    }

    default void removeChatMessage(Chat chatMessage) {
    }

    default void appendChatMessage(Chat chatMessage) {
    }

    default void insertLocalMessage(ChatMsgDM chatMsgDM) {
    }

    default void appendChatMessages(List<Chat> chatMessages) {
    }

    /**
     * The second method without a default; a class that only wants chat callbacks still has to
     * supply it, even as an empty body.
     */
    void showBanners(List<Banner> banners);

    default void refreshRoomInfo() {
    }

    // Called by FamilyChatPresenter. Each has a default that hands the work to the names the
    // family chat widget implements.

    default void showRedPacket(RedPacket redPacket, int position) {
        // Forwards both the packet and its list position, so the widget can tie the packet to the
        // chat row it sits in.
        onRedPacket(redPacket, position);
    }

    default void showRedPacketHint(int chatIndex, String senderName, String message) {
    }

    default void notifyDataSetChanged() {
        // Passes false as the refresh flag; updateEmptyState below makes the same call, so the
        // widget cannot tell the two apart.
        notifyChatsChanged(false);
    }

    default void notifyItemChanged(int position) {
        itemChanged(position);
    }

    default void notifyItemRangeInserted(int positionStart, int itemCount) {
        itemRangeInserted(positionStart, itemCount);
    }

    default void clearMentionHint() {
        clearAtCount();
    }

    default void refreshMentions() {
    }

    /** Messages mentioning the user are in the list: the "@me" hint is shown. */
    default void scrollToMention() {
        showAtOwn();
    }

    /** The voice room was left or closed (both null), or ended by the dialog. */
    default void updateLantaRen(FamilyLantaRenP lantaRenP, AgoraDialog dialog) {
        onLeaveLantaRen(lantaRenP, dialog);
    }

    default void onEnterLantaRen(FamilyLantaRenP lantaRenP) {
        initLantaRen(lantaRenP);
    }

    default void onResponseAccepted() {
    }

    /** The accepted call's dialog (channel, token) came back from the server. */
    default void showCallDialog(AgoraDialog dialog) {
        onCallAccepted(dialog);
    }

    default void showVoiceDialog(AgoraDialog dialog) {
        // Accepted calls and voice dialogs share onCallAccepted; to treat them differently,
        // override showVoiceDialog itself rather than the shared hook.
        onCallAccepted(dialog);
    }

    default void dismissDialog() {
        dismissVideoTip();
    }

    /** The member as the server answered: the actions on that member are offered. */
    default void showMemberInfo(User user) {
        showUserMenu(user);
    }

    default void onReachBottom() {
    }

    default void showUserCardDialog(User user) {
        onUserClick(user);
    }

    default void onFamilyLoaded(Family family) {
        onFamilyInfo(family);
    }

    default void showTopChat(Chat topChat) {
        showTopMessage(topChat);
    }

    default void onChatsLoaded(boolean isEmpty, boolean scrollToBottom) {
        // isEmpty is not passed on; the widget always gets refresh set to true plus the caller's
        // scroll choice.
        dataChanged(true, scrollToBottom);
    }

    /** The server accepted the chat. */
    default void onChatSent(Chat chat) {
        // Pairs with onChatAdded: onSendChat fires when the chat is built, onSendChatSuccess once
        // the server accepts it.
        onSendChatSuccess(chat);
    }

    default void onChatFailed() {
    }

    default void onQuitFamily() {
    }

    default void appendPendingChats(List<Chat> pendingChats) {
        onNewChats(pendingChats);
    }

    default void showAirDropActivity(AirDropActivities activities) {
        onAirDropActivities(activities);
    }

    default void onSignInSuccess(Family family) {
        hideSign(family);
    }

    default void updateEmptyState(boolean isEmpty) {
        // isEmpty is not passed on, so this call is the same as notifyDataSetChanged; an empty
        // list can be told apart only by overriding this method.
        notifyChatsChanged(false);
    }

    /** The chat was built and is being sent. */
    default void onChatAdded(Chat chat) {
        onSendChat(chat);
    }

    default void updateMemberGroup(MemberGroup group) {
        onMemberGroup(group);
    }

    default void showNewRedPacket(RedPacket redPacket) {
        showRedPacketDialog(redPacket);
    }

    /** A private chat message arrived while the family chat is open. */
    default void appendChatMsg(ChatMsgDM msg) {
        onFastReplyMessage(msg);
    }

    default void showTelevision(Televisions televisions) {
        showTelevisions(televisions);
    }

    default void showChatMenu(int position, View itemView) {
    }

    // The names the family chat widget implements.

    default void onRedPacket(RedPacket packet, int position) {
    }

    /**
     * Widget-side refresh hook reached from both notifyDataSetChanged and updateEmptyState, always
     * with false from those two.
     */
    default void notifyChatsChanged(boolean refresh) {
    }

    /**
     * Reached only from onChatsLoaded in this interface, with refresh fixed to true.
     */
    default void dataChanged(boolean refresh, boolean toBottom) {
    }

    default void itemChanged(int position) {
    }

    default void itemRangeInserted(int start, int count) {
    }

    default void clearAtCount() {
    }

    default void showAtOwn() {
    }

    /**
     * Also gets the two nulls that updateLantaRen passes when the room was left or closed, so both
     * arguments must be null-checked.
     */
    default void onLeaveLantaRen(FamilyLantaRenP lantaRen, AgoraDialog dialog) {
    }

    /**
     * Reached through onEnterLantaRen when a voice room is joined.
     */
    default void initLantaRen(FamilyLantaRenP lantaRen) {
    }

    default void onCallAccepted(AgoraDialog dialog) {
    }

    /**
     * No default in this interface forwards to this method or to showCallTip below, so they run
     * only when called by name.
     */
    default void onReverseCallAccepted(AgoraDialog dialog) {
    }

    default void showCallTip(AgoraDialog dialog) {
    }

    default void dismissVideoTip() {
    }

    /**
     * Reached through showMemberInfo with the member the server returned.
     */
    default void showUserMenu(User user) {
    }

    default void onUserClick(User user) {
    }

    default void onFamilyInfo(Family family) {
    }

    default void showTopMessage(Chat chat) {
    }

    default void onSendChat(Chat chat) {
    }

    default void onSendChatSuccess(Chat chat) {
    }

    default void onNewChats(List<Chat> chats) {
    }

    default void onAirDropActivities(AirDropActivities activities) {
    }

    default void hideSign(Family family) {
    }

    default void onMemberGroup(MemberGroup group) {
    }

    default void showRedPacketDialog(RedPacket packet) {
    }

    default void onFastReplyMessage(ChatMsgDM msg) {
    }

    default void showTelevisions(Televisions televisions) {
    }

    default void onItemClick(int position, View view) {
    }

    default void insertMention(User user) {
    }

    default void showPersonalGift(int userId, String nickname, String avatarUrl) {
    }

    default void showNewMessageTip() {
    }

    default void hideApplyJoin() {
    }

    default void stopVoicePlay() {
    }

    default void clearInput() {
    }

    default void scrollBottom() {
    }

    default void onViewReady() {
    }
}
