package app.listener;

import com.app.model.protocol.BarrageMessage;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.AirDrop;
import com.app.model.protocol.bean.AirDropActivities;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.FamilyLantaRenP;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.InviteShare;
import com.app.model.protocol.bean.MemberGroup;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.RoomChat;
import com.app.model.protocol.bean.RoomRank;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.LantaRen;

import java.util.List;

import app.mvp.BaseView;

/**
 * View callbacks for room events; each method is invoked by the presenter when the matching event
 * or data arrives.
 */
public interface RoomListener extends BaseView {
    void onUserInfo(User info);

    void onToast(String s);

    void onRoomJoined(LantaRen room);

    void onRefresh();

    void onRoomBackgroundChanged(LantaRen room);

    void onChatReceived(RoomChat chat);

    void onChatHistory(List<RoomChat> chats);

    void onWarning(String message);

    void onAirDropActivities(AirDropActivities activities);

    /**
     * Carries the room data together with an optional dialog for the same entry event.
     */
    void onFamilyRoomEnter(FamilyLantaRenP room, AgoraDialog agoraDialog);

    void onBarrage(BarrageMessage message);

    void onFamilyRoom(FamilyLantaRenP roomInfo);

    /**
     * Reports an on or off state change.
     */
    void onSwitch(boolean on);

    void onRedPacket(RedPacket redPacket);

    void onMemberGroup(MemberGroup memberGroup);

    void onAirDrop(AirDrop container);

    void onRoomLeft(LantaRen lantaRen);

    void onBanners(List<Banner> banners);

    void onInviteShare(InviteShare response);

    void onGift(Gift gift);

    void onUserKicked(User kicked);

    /**
     * Signals that the view should close.
     */
    void onClose();

    void onFamilyRoomChange(FamilyLantaRenP roomInfo);

    void onRoomRank(RoomRank rank);

    void onFamily(Family f);

    /**
     * The hot words of the room were loaded.
     */
    void initHotWords();

}
