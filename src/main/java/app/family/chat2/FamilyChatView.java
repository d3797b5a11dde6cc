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
 * View side of the family chat screen; each method is a UI update pushed to it.
 */
public interface FamilyChatView extends BaseView {

    void showCountdown(int tag, int countdown);

    void onRoomExit();

    void showFamilyInfo(Family familyInfo);

    void showUserInfo(User roomUserInfo);

    void updateUserInfo(User user);

    void showUserCard(User user);

    void showTelevisionList(Televisions televisions);

    void showLoading();

    /**
     * Microphone and speaker states are passed together and set independently.
     */
    void setMuteState(boolean isCloseMic, boolean isCloseSpeaker);

    /**
     * One flag covers both showing and hiding, unlike showLoading.
     */
    void setLoading(boolean isShow);

    void showFamilyDetail(Family family);

    void dismissKeyboard();

    void showSystemMessage(Chat chat);

    void showNetworkError();

    void showNoticeMessage(int tag, String message, String url);

    void setOnlineCount(int count);

    void showAirDrop(AirDrop airDrop);

    void showAirDropActivities(AirDropActivities activities);

    void showRedPacket(RedPacket redPacket);

    /**
     * The pay type is passed with the result.
     */
    void showRedPacketResult(RedPacket result, int payType);

    void showAgoraDialog(AgoraDialog agoraDialog);

    void dismissAgoraDialog(AgoraDialog musicDialog);

    void onRoomClosed();

    void clearMessages();

    /**
     * Takes both the room data and the dialog to show.
     */
    void showFamilyVoiceDialog(FamilyLantaRenP lantaRenP, AgoraDialog agoraDialog);

    void showFamilyLantaRen(FamilyLantaRenP lantaRenP);

    void showMemberGroup(MemberGroup memberGroup);

    /**
     * Paired with hideRoomMenu.
     */
    void showRoomMenu();

    void hideRoomMenu();

    void onMenuItemClick(int item, View view);

    void removeChatMessage(Chat chatMessage);

    void appendChatMessage(Chat chatMessage);

    /**
     * Takes a stored ChatMsgDM, not a Chat like the other message methods.
     */
    void insertLocalMessage(ChatMsgDM chatMsgDM);

    /**
     * Batch form of appendChatMessage.
     */
    void appendChatMessages(List<Chat> chatMessages);

    void showBanners(List<Banner> banners);

    void refreshRoomInfo();
}
