/*
 * Holds a voice room's seat state and applies server push signals to it. setRoomInfo rebuilds
 * seatUsers, a map keyed by user id, from the room's host, guest and mic list. onBatch then
 * handles each pushed signal in turn, updating that map, the seat objects inside roomInfo, the
 * hall view, the user's own status and the audio engine through LiveManager. Seat numbers pick the
 * room slot: -1 is the host, -2 is the guest, and n from 1 up is mics entry n-1.
 */
package voice.room;

import room.HallView;
import room.LantaRenView;

import app.api.ApiFactory;
import app.api.ServiceLocator;
import app.api.FamilyApi;

import app.base.BasePresenter2;

import app.chatpush.BatchObserver;

import app.rtc.agora.LiveManager;

import android.text.TextUtils;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.SeatUser;
import com.app.model.protocol.bean.SeatUserStatus;
import com.app.model.protocol.bean.LantaRen;
import com.app.model.protocol.bean.LantaRenBaseP;
import com.app.util.MLog;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 语音房基础
 */
public class LantaRenSeatPresenter extends BasePresenter2 implements BatchObserver {

    /**
     * fillSeatsFromRoom puts these same SeatUser objects into seatUsers, so resetSeatUser on one
     * of them changes what both hold.
     */
    public LantaRenBaseP roomInfo;
    /**
     * Keyed by user id, not by seat number. Seats that share a user id, such as empty seats with
     * id 0, collapse into one entry. It is created in setRoomInfo, so the accessors check it for
     * null.
     */
    public Hashtable<Integer, SeatUser> seatUsers;
    public FamilyApi roomModel;

    public boolean isLocked = false;
    /**
     * Mirrors the last value passed to setMicMuted.
     */
    public boolean micMuted = false;

    public LantaRenView lantaRenView;
    public HallView hallView;

    /**
     * Status codes read here: -2 counts as idle, 1 as applying, 2 as invited or on the mic, and 0
     * is set after leaving the mic.
     */
    public SeatUserStatus userStatus = null;

    public LantaRenSeatPresenter() {
        // Runs before userStatus and roomModel are assigned, so an override of initSeats sees both
        // as null.
        initSeats();
        userStatus = new SeatUserStatus();
        roomModel = ApiFactory.getFamilyApi();
    }

    // Always throws here; construction relies on an override.
    public void initSeats() {
        throw null;
    }

    /**
     * 设置房间信息
     */
    public synchronized void setRoomInfo(LantaRenBaseP roomInfo) {
        // Shares this object's lock with setUserStatus.
        this.roomInfo = roomInfo;
        if (this.seatUsers == null) {
            this.seatUsers = new Hashtable<Integer, SeatUser>();
        }
        // Clearing drops the seats of any previous room before the map is rebuilt from the new
        // roomInfo.
        seatUsers.clear();
        fillSeatsFromRoom();
        for (Map.Entry<Integer, SeatUser> entry : seatUsers.entrySet()) {
            MLog.d("seat_debug", "id==>seatuser " + entry.getKey() + " ==> " + entry.getValue());
        }
        MLog.d("seat_debug", "=================");
        // The map is already rebuilt at this point; everything after this check only logs.
        if (roomInfo == null || roomInfo.getMics() == null) {
            return;
        }
        for (SeatUser seatUser : roomInfo.getMics()) {
            MLog.d("seat_debug", "num==>seatuser " + seatUser.getNumber() + " ==> " + seatUser);
        }
        MLog.d("seat_debug", "----------------");
    }

    public int getRoomId() {
        if (roomInfo == null) {
            // A result of 0 stands for no room; requestMicOn refuses any id below 1.
            return 0;
        }
        return roomInfo.getId();
    }

    public LantaRenBaseP getRoomInfo() {
        return roomInfo;
    }

    public void setLantaRenView(LantaRenView lantaRenPresentWrapper) {
        this.lantaRenView = lantaRenPresentWrapper;
    }

    public void setHallView(HallView view) {
        hallView = view;
    }

    public void refreshHall() {
        if (hallView != null) {
            hallView.refresh();
        }
    }


    /**
     * 加载麦位
     */
    public void loadSeatUsers(RequestDataCallback<BaseProtocol> callback) {
        // Sends room id 0 when no room is set; the reply goes only to the caller's callback.
        roomModel.getMics(getRoomId(), callback);

    }

    /**
     * 加载房间信息
     */
    public void loadRoomDetail(RequestDataCallback<BaseProtocol> requestDataCallback) {
        roomModel.getRoomDetail(getRoomId(), requestDataCallback);
    }

    public void quitRoom() {
        roomModel.quitRoom(getRoomId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol object) {

            }
        });
    }

    /**
     * Shared by every requestMicOn call. On success it notifies the hall and sets the status to 1
     * (applying). The error reason is shown whenever handleProtocol accepts the reply, whether or
     * not it succeeded.
     */
    public RequestDataCallback<BaseProtocol> protocolCallback = new RequestDataCallback<BaseProtocol>() {
        @Override
        public void dataCallback(BaseProtocol object) {
            super.dataCallback(object);
            if (handleProtocol(object, false)) {
                if (object.isSuccess()) {
                    if (hallView != null) {
                        hallView.onMicApplied();
                    }
                    setUserStatus(1);
                }
                showToast5(object.getError_reason());
            }
        }
    };


    public void requestMicOn(int position) {
        if (getRoomId() < 1) {
            return;
        }
        roomModel.applyMic(getRoomId(), position, protocolCallback);
    }

    @Override
    public void onBatch(String type, List batch) {
        // The whole batch is dropped while no hall view is attached.
        if (hallView == null) {
            MLog.i("voice room", "iVoiceHallView is null");
            return;
        }
        // Signals of any other type are ignored.
        if (TextUtils.equals(type, "voice_room")
                || TextUtils.equals(type, "full_voice_room_v1")) {
            if (batch == null) {
                return;
            }
            for (Object objp : batch) {
                // Every element of the batch is cast to LantaRen; any other type throws
                // ClassCastException.
                LantaRen signal = (LantaRen) objp;
                SeatUser seatUser = signal.toSeatUser();
                // Moving onto the mic: the user's previous seat is blanked in the view first, then
                // the new seat is recorded in the map and the room, the role is switched and the
                // seat is drawn.
                if (signal.isUpperMic()) {// 上麦提醒
                    MLog.d("voice_room", seatUser.toString());
                    SeatUser user = new SeatUser();
                    // For example, a user moving from seat 3 to seat 5 first has a blank SeatUser
                    // numbered 3 reset in the view, and then seat 5 is updated.
                    user.setNumber(hallView.getSeatNumber(seatUser.getUser_id()));
                    hallView.resetSeat(user);
                    putSeatUser(signal.getUser_id(), seatUser);
                    // Number 0 means the signal names no slot, so roomInfo is left alone.
                    if (seatUser.getNumber() != 0) {
                        updateSeatInRoom(seatUser, false);
                    }
                    sendSeatSignal(1, signal.getUser_id() + "");
                    hallView.updateSeat(seatUser);
                    // The ids are compared as strings because RuntimeData holds the current user
                    // id as a String.
                    if (TextUtils.equals(signal.getUser_id() + "", RuntimeData.getInstance().getUserId())) {
                        setUserStatus(2);
                        setMicMuted(false);
                        if (getRoomInfo() != null) {
                            // A default mic status of 1 calls setMicStatus(false); any other value
                            // calls setMicStatus(true).
                            setMicStatus(!(getRoomInfo().getDefault_mic_status() == 1));
                        }
                        getDataStore().setInputBarStatus("gone");
                    }
                } else if (signal.isLowerMic()) {// 下麦提醒
                    // When the signal carries no seat number, the view looks it up by user id.
                    if (seatUser.getNumber() == 0) {
                        seatUser.setNumber(hallView.getSeatNumber(seatUser.getUser_id()));
                    }
                    hallView.resetSeat(seatUser);
                    removeSeatUser(signal.getUser_id());
                    if (seatUser.getNumber() != 0) {
                        updateSeatInRoom(seatUser, true);
                    }
                    sendSeatSignal(2, signal.getUser_id() + "");
                    if (TextUtils.equals(signal.getUser_id() + "", RuntimeData.getInstance().getUserId())) {
                        getDataStore().setInputBarStatus("visible");
                        setUserStatus(0);
                    }
                } else if (signal.isChangeMicStatus()) {//闭麦开麦提醒
                    if (TextUtils.equals("" + signal.getUser_id(), RuntimeData.getInstance().getUserId())) {
                        // A mic status of 1 passes muted false, and any other value, such as 0,
                        // passes muted true, both to the engine and to the view.
                        setMicStatus(!(signal.getMic_status() == 1));
                        lantaRenView.onMicStatusChanged(!(signal.getMic_status() == 1));
                    }
                    // Applies to every seated user, the current one included; users not in
                    // seatUsers are skipped.
                    SeatUser cur = getSeatUser(signal.getUser_id());
                    if (cur != null) {
                        cur.setMic_status(signal.getMic_status());
                        hallView.updateSeat(cur);
                    }
                } else if (signal.isAuthRemind()) {
                    // The view hears the new count even when roomInfo is null.
                    int num = signal.getNum();
                    if (roomInfo != null) {
                        roomInfo.setAuth_num(num);
                    }
                    lantaRenView.onAuthNumChanged(num);
                } else if (signal.isInvite()) {
                    hallView.showInvite(signal);
                } else if (signal.isTips()) {
                    // Tips show only while a room with a valid id is set.
                    if (roomInfo != null && getRoomId() > 0) {
                        showToast5(signal.getContent());
                    }
                } else if (signal.isAuthResult()) {
                    // Status 2 in the auth result puts the user back to status 0.
                    if (signal.getStatus() == 2) {
                        setUserStatus(0);
                    }
                    showToast5(signal.getContent());
                } else if (signal.isMicFrameUpdate()) {
                    // Frame, score and emoticon updates touch only users already in seatUsers;
                    // unknown ids are ignored.
                    SeatUser cur = getSeatUser(signal.getUser_id());
                    if (cur != null) {
                        cur.setMic_frame_url(signal.getMic_frame_url());
                        hallView.updateSeat(cur);
                    }
                } else if (signal.isMicScore()) {
                    SeatUser cur = getSeatUser(signal.getUser_id());
                    if (cur != null) {
                        cur.setScore_text(signal.getScore_text());
                        hallView.updateSeat(cur);
                    }
                } else if (signal.isMicEmoticon()) {
                    SeatUser cur = getSeatUser(signal.getUser_id());
                    if (cur != null) {
                        cur.setEmoticon_url(signal.getEmoticon_url());
                        hallView.showEmoticon(cur);
                    }
                }
            }
        }

    }

    /**
     * When removed is true, the room's SeatUser for that number is found and blanked in place.
     * Otherwise the given user goes into that slot. For example, number 3 maps to mics index 2,
     * while number 0 gives index -1, which is only logged.
     */
    public final void updateSeatInRoom(SeatUser user, boolean removed) {
        if (user == null || getRoomInfo() == null) {
            return;
        }
        if (removed) {
            SeatUser seatUser = null;
            if (user.getNumber() == -1) {
                seatUser = getRoomInfo().getHost();
            } else if (user.getNumber() == -2) {
                seatUser = getRoomInfo().getGuest_mics();
            } else if (getRoomInfo().getMics() != null) {
                int index = user.getNumber() - 1;
                if (index >= 0 && index < getRoomInfo().getMics().size()) {
                    seatUser = getRoomInfo().getMics().get(index);
                } else {
                    MLog.e("full_voice_room", "索引下标越界" + index + "  getMics().size() " + getRoomInfo().getMics().size());
                }
            }
            resetSeatUser(seatUser);
        } else {
            if (user.getNumber() == -1) {
                getRoomInfo().setHost(user);
            } else if (user.getNumber() == -2) {
                getRoomInfo().setGuest_mics(user);
            } else if (getRoomInfo().getMics() != null) {
                int index = user.getNumber() - 1;
                if (index >= 0 && index < getRoomInfo().getMics().size()) {
                    // Exceptions from set are logged rather than propagated.
                    try {
                        getRoomInfo().getMics().set(index, user);
                    } catch (Exception e) {
                        e.printStackTrace();
                        MLog.e("full_voice_room", "索引下标越界" + index + "  getMics().size() " + getRoomInfo().getMics().size());
                    }
                } else {
                    MLog.e("full_voice_room", "索引下标越界" + index + "  getMics().size() " + getRoomInfo().getMics().size());
                }
            }
        }
    }

    /**
     * Clears identity and display fields in place but keeps the seat number, so the slot stays in
     * the room and shows as empty.
     */
    public final void resetSeatUser(SeatUser seatUser) {
        if (seatUser == null) {
            return;
        }
        seatUser.setSex(0);
        seatUser.setUser_id(0);
        seatUser.setNickname("");
        seatUser.setAvatar_url("");
        seatUser.setMic_frame_url("");
        seatUser.setMic_status(0);
        seatUser.setScore(0);
        seatUser.setNoble_level(0);
        seatUser.setScore_text("");
        seatUser.setNoble_level(0);
        seatUser.setAvatar_frame_info(null);
    }

    /**
     * Every toast in this class goes through the router; showToast and showTip only delegate here.
     */
    public void showToast5(String text) {
        ServiceLocator.getInstance().getRouter().showToast(text);
    }

    public void showToast(String text) {
        showToast5(text);
    }

    /**
     * A short notice for the room, e.g. about the connection.
     */
    public void showTip(String text) {
        showToast5(text);
    }


    /**
     * Needs seatUsers to be non-null; setRoomInfo creates it before calling. Entries go in as
     * host, then guest, then mics, and a later seat with the same user id overwrites an earlier
     * one.
     */
    public final void fillSeatsFromRoom() {
        if (roomInfo == null) {
            return;
        }
        if (roomInfo.getHost() != null) {
            seatUsers.put(roomInfo.getHost().getUser_id(), roomInfo.getHost());
        }
        if (roomInfo.getGuest_mics() != null) {
            seatUsers.put(roomInfo.getGuest_mics().getUser_id(), roomInfo.getGuest_mics());
        }
        if (roomInfo.getMics() == null) {
            return;
        }
        for (SeatUser seatUser : roomInfo.getMics()) {
            seatUsers.put(seatUser.getUser_id(), seatUser);
        }
    }

    public void putSeatUser(int id, SeatUser seatUser) {
        if (seatUsers != null) {
            seatUsers.put(id, seatUser);
        }
    }

    public void removeSeatUser(int id) {
        if (seatUsers != null) {
            seatUsers.remove(id);
        }
    }

    public void setMicMuted(boolean muted) {
        // The engine is muted before the field records the state.
        LiveManager.getInstance().muteLocalAudio(muted);
        this.micMuted = muted;
    }


    public void setMicStatus(boolean muted) {
        LiveManager.getInstance().setMicStatus(muted);
    }

    public SeatUser getSeatUser(int id) {
        if (seatUsers == null) {
            return null;
        }
        return seatUsers.get(id);
    }

    synchronized public void setUserStatus(int status) {
        // Status changes are dropped, not queued, while no view is attached.
        if (userStatus == null) {
            return;
        }
        if (lantaRenView == null) {
            return;
        }
        userStatus.updateStatus(status);
        lantaRenView.onUserStatusChanged(userStatus);
    }

    public boolean isIdle() {
        // Counts as idle with no room, no status object or status -2.
        return roomInfo == null || userStatus == null || userStatus.getStatus() == -2;
    }

    public boolean isApplying() {
        return roomInfo != null && userStatus != null && userStatus.getStatus() == 1;

    }

    public boolean isInvited() {
        return roomInfo != null && userStatus != null && userStatus.getStatus() == 2;
    }


    public SeatUserStatus getUserStatus() {
        return userStatus;
    }

    /**
     * The action string is passed to the API unchanged, and the reply's reason is toasted when
     * handleProtocol accepts it.
     */
    public void requestSeatChange(int user_id, int index, String action) {
        roomModel.changeSeat(user_id, index, action, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol object) {
                if (handleProtocol(object, false)) {
                    showToast5(object.getError_reason());
                }
            }
        });
    }

    public void syncCurrentUser() {
        // Signal 2 switches the engine role only when the current user is in the channel with role
        // 3.
        sendSeatSignal(2, RuntimeData.getInstance().getUserId());
    }

    /**
     * Acts only for the current user and is a no-op for any other id. The signal value is passed
     * to switchRole as the new role: 1 after moving onto the mic and 2 after leaving it.
     */
    public final void sendSeatSignal(int seatSignal, final String userId) {
        // 发送当前用户的状态信息
        if (TextUtils.equals(userId, RuntimeData.getInstance().getUserId())) {
            if (LiveManager.getInstance().isInChannel()) {
                if (LiveManager.getInstance().getRole() == 3) {
                    LiveManager.getInstance().switchRole(seatSignal);
                }
            }
        }
    }


}
