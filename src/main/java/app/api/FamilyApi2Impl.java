package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BarrageMessage;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.RoomChatListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.VoiceAuthListP;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.FamilyLantaRenP;
import com.app.model.protocol.bean.LantaRen;
import com.app.model.protocol.bean.LantaRenBaseP;
import com.app.model.protocol.bean.LantaRenDetail;
import com.app.model.protocol.bean.LantaRenModeP;
import com.app.model.protocol.bean.LantaRenPrepare;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.User;

/**
 * FamilyApi2 over HTTP: the family requests of FamilyApiImpl and the voice rooms.
 */
public class FamilyApi2Impl extends FamilyApiImpl implements FamilyApi2 {

    @Override
    public <T extends FamilyLantaRenP> void enterLantaRen(int familyId, String redPacketId, Class<T> clazz, RequestDataCallback<T> callback) {
        post(clazz, "/api/voice_rooms/enter", callback, "family_id", familyId, "red_packet_id", redPacketId);
    }

    @Override
    public <T extends FamilyLantaRenP> void getFamilyLantaRen(int familyId, String redPacketId, Class<T> clazz, RequestDataCallback<T> callback) {
        enterLantaRen(familyId, redPacketId, clazz, callback);
    }

    @Override
    public <T extends FamilyLantaRenP> void enterLantaRenById(int roomId, Class<T> clazz, RequestDataCallback<T> callback) {
        post(clazz, "/api/voice_rooms/enter", callback, "voice_room_id", roomId);
    }

    @Override
    public <T extends FamilyLantaRenP> void joinRoom(int roomId, Class<T> clazz, RequestDataCallback<T> callback) {
        enterLantaRenById(roomId, clazz, callback);
    }

    @Override
    public <T extends FamilyLantaRenP> void exitRoom(int roomId, Class<T> clazz, RequestDataCallback<T> callback) {
        post(clazz, "/api/voice_rooms/exit", callback, "voice_room_id", roomId);
    }

    @Override
    public void exitRoomRequest(int roomId, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/voice_rooms/exit", callback, "voice_room_id", roomId);
    }

    @Override
    public void quitRoom(int roomId, RequestDataCallback<BaseProtocol> callback) {
        exitRoomRequest(roomId, callback);
    }

    @Override
    public void reportOnline(int roomId, int invited, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/voice_rooms/report", callback, "voice_room_id", roomId, "invited", invited);
    }

    @Override
    public void getRoomDetail(int roomId, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/voice_rooms/mics/self", callback, "voice_room_id", roomId, "mic_status", 1);
    }

    @Override
    public void getLantaRenDetail(String roomId, RequestDataCallback<LantaRenDetail> callback) {
        get(LantaRenDetail.class, "/api/voice_rooms/detail", callback, "voice_room_id", roomId);
    }

    @Override
    public void getRoomNotice(int roomId, RequestDataCallback<Room> callback) {
        get(Room.class, "/api/voice_rooms/notice", callback, "voice_room_id", roomId);
    }

    @Override
    public void sendNotice(int roomId, String notice, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/voice_rooms/update", callback, "voice_room_id", roomId, "room_notice", notice);
    }

    @Override
    public void lockRoom(int roomId, int status, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/voice_rooms/update", callback, "voice_room_id", roomId, "lock_status", status);
    }

    @Override
    public void setRoomLock(int roomId, int status, RequestDataCallback<BaseProtocol> callback) {
        lockRoom(roomId, status, callback);
    }

    @Override
    public void setRoomPermission(int roomId, int permission, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/voice_rooms/update", callback, "voice_room_id", roomId, "permission", permission);
    }

    @Override
    public void setVisitorPattern(int roomId, int status, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/voice_rooms/update", callback, "voice_room_id", roomId,
                "visitor_pattern_status", status);
    }

    @Override
    public void updateMicPattern(int roomId, String pattern, RequestDataCallback<LantaRen> callback) {
        post(LantaRen.class, "/api/voice_rooms/update", callback, "voice_room_id", roomId, "upper_mic_pattern", pattern);
    }

    @Override
    public void setMicMode(int roomId, int mode, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/voice_rooms/update", callback, "voice_room_id", roomId, "mic_mode", mode);
    }

    @Override
    public void setAdminRole(int roomId, int position, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/voice_rooms/mics/admin", callback, "voice_room_id", roomId, "number", position);
    }

    @Override
    public void clearRoomMessages(int roomId, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/voice_rooms/chats/clear", callback, "voice_room_id", roomId);
    }

    @Override
    public void getRoomChats(String roomId, RequestDataCallback<RoomChatListP> callback) {
        get(RoomChatListP.class, "/api/voice_rooms/chats", callback, "voice_room_id", roomId);
    }

    @Override
    public void sendBarrage(String roomId, String type, String content, RequestDataCallback<BarrageMessage> callback) {
        post(BarrageMessage.class, "/api/voice_rooms/chats/create", callback, "voice_room_id", roomId,
                "content_type", type, "content", content);
    }

    @Override
    public void getRoomModes(int roomId, RequestDataCallback<LantaRenModeP> callback) {
        get(LantaRenModeP.class, "/api/voice_rooms/modes", callback, "voice_room_id", roomId);
    }

    @Override
    public void getRoomModeInfo(int modeId, RequestDataCallback<LantaRenModeP> callback) {
        get(LantaRenModeP.class, "/api/voice_rooms/modes", callback, "mode_id", modeId);
    }

    @Override
    public void buyRoomMode(int roomId, int modeId, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/voice_rooms/modes/buy", callback, "voice_room_id", roomId, "mode_id", modeId);
    }

    @Override
    public void changeRoomMode(int roomId, String mode, RequestDataCallback<LantaRenBaseP> callback) {
        post(LantaRenBaseP.class, "/api/voice_rooms/update", callback, "voice_room_id", roomId, "mode", mode);
    }

    @Override
    public void getUserInfo(int roomId, int position, RequestDataCallback<User> callback) {
        get(User.class, "/api/voice_rooms/users/detail", callback, "voice_room_id", roomId, "number", position);
    }

    @Override
    public void getAudience(int roomId, int userId, RequestDataCallback<User> callback) {
        get(User.class, "/api/voice_rooms/users/detail", callback, "voice_room_id", roomId, "user_id", userId);
    }

    @Override
    public void getUserList(int roomId, UserListP userList, String type, RequestDataCallback<UserListP> callback) {
        get(UserListP.class, "/api/voice_rooms/users", callback, "voice_room_id", roomId, "type", type, FIELDS, userList);
    }

    @Override
    public void getRankList(int roomId, String tag, String period, RequestDataCallback<UserListP> callback) {
        get(UserListP.class, "/api/voice_rooms/ranks", callback, "voice_room_id", roomId, "tag", tag, "period", period);
    }

    @Override
    public void getRankListByUrl(int roomId, String url, RequestDataCallback<UserListP> callback) {
        get(UserListP.class, android.text.TextUtils.isEmpty(url) ? "/api/voice_rooms/ranks" : url, callback,
                "voice_room_id", roomId);
    }

    @Override
    public void unmuteMember(int familyId, int userId, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/families/unforbidden", callback, "family_id", familyId, "user_id", userId);
    }

    @Override
    public void getMics(int roomId, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/voice_rooms/mics/self", callback, "voice_room_id", roomId, "mic_status", 0);
    }

    @Override
    public void applyMic(int roomId, int position, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/voice_rooms/mics/apply", callback, "voice_room_id", roomId, "number", position);
    }

    @Override
    public void cancelApply(int roomId, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/voice_rooms/mics/cancel_apply", callback, "voice_room_id", roomId);
    }

    @Override
    public void loadAuthList(int roomId, RequestDataCallback<VoiceAuthListP> callback) {
        get(VoiceAuthListP.class, "/api/voice_rooms/mics/apply_list", callback, "voice_room_id", roomId);
    }

    @Override
    public void reviewApply(int roomId, int userId, int passed, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/voice_rooms/mics/review", callback, "voice_room_id", roomId, "user_id", userId,
                "passed", passed);
    }

    @Override
    public void changeSeat(int userId, int index, String action, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/voice_rooms/mics/change", callback, "user_id", userId, "number", index,
                "action", action);
    }

    @Override
    public void kickMicUser(int roomId, int position, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/voice_rooms/mics/kick", callback, "voice_room_id", roomId, "number", position);
    }

    @Override
    public void kickUserFromMic(int roomId, int position, RequestDataCallback<BaseProtocol> callback) {
        kickMicUser(roomId, position, callback);
    }

    @Override
    public void unmuteMicUser(int roomId, int position, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/voice_rooms/mics/open", callback, "voice_room_id", roomId, "number", position);
    }

    @Override
    public void lockMicSeat(int roomId, int position, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/voice_rooms/mics/lock", callback, "voice_room_id", roomId, "number", position);
    }

    @Override
    public void unlockMicSeat(int roomId, int position, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/voice_rooms/mics/unlock", callback, "voice_room_id", roomId, "number", position);
    }

    @Override
    public void closeMicSeat(int roomId, int position, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/voice_rooms/mics/close", callback, "voice_room_id", roomId, "number", position);
    }

    @Override
    public void prepareLantaRen(String from, RequestDataCallback<LantaRenPrepare> callback) {
        get(LantaRenPrepare.class, "/api/voice_rooms/prepare", callback, "from", from);
    }

    @Override
    public void joinFamily(String familyId, String redPacketId, RequestDataCallback<Family> callback) {
        post(Family.class, "/api/families/enter", callback, "family_id", familyId, "red_packet_id", redPacketId);
    }

    @Override
    public void createLantaRen(String prepareId, String theme, int noticeStatus, int visitorPatternStatus, String mode, String themeType, RequestDataCallback<FamilyLantaRenP> callback) {
        post(FamilyLantaRenP.class, "/api/voice_rooms/create", callback, "prepare_id", prepareId, "theme", theme,
                "notice_status", noticeStatus, "visitor_pattern_status", visitorPatternStatus, "mode", mode, "theme_type", themeType);
    }
}
