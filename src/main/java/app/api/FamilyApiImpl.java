package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BarrageMessage;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.FamilyListP;
import com.app.model.protocol.GroupChatMessageListP;
import com.app.model.protocol.LoveListP;
import com.app.model.protocol.RoomChatListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.VoiceAuthListP;
import com.app.model.protocol.bean.Chat;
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
 * FamilyApi over HTTP: families, their members and chats on the app's server, and the voice rooms.
 */
public class FamilyApiImpl extends BaseApiImpl implements FamilyApi {

    @Override
    public void loadMembers(int departmentid, String familyId, UserListP userListP, RequestDataCallback<UserListP> callBack) {
        get(UserListP.class, "/api/families/members", callBack, "departmentid", departmentid, "family_id", familyId, FIELDS, userListP);
    }

    @Override
    public void loadApplicants(String familyId, UserListP userListP, RequestDataCallback<UserListP> callBack) {
        get(UserListP.class, "/api/families/auth_list", callBack, "family_id", familyId, FIELDS, userListP);
    }

    @Override
    public void getFamilyMembers(int familyId, Family page, RequestDataCallback<Family> callback) {
        get(Family.class, "/api/families/members", callback, "family_id", familyId, FIELDS, page);
    }

    @Override
    public void getFamilyVisitors(int familyId, Family page, RequestDataCallback<Family> callback) {
        get(Family.class, "/api/families/visitors", callback, "family_id", familyId, FIELDS, page);
    }

    @Override
    public void setMemberRole(int familyId, int userId, int role, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/families/set_elder", callback, "family_id", familyId, "user_id", userId, "role", role);
    }

    @Override
    public void muteMember(int familyId, int userId, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/families/forbidden", callback, "family_id", familyId, "user_id", userId);
    }

    @Override
    public void kickMember(int familyId, int userId, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/families/kick", callback, "family_id", familyId, "user_id", userId);
    }

    @Override
    public void loadMyFamilies(FamilyListP familyListP, RequestDataCallback<FamilyListP> callback) {
        get(FamilyListP.class, "/api/families/user", callback, FIELDS, familyListP);
    }

    @Override
    public void getFamilyInfo(String code, String id, RequestDataCallback<Family> callback) {
        get(Family.class, "/api/families/profile", callback, "code", code, "id", id);
    }

    @Override
    public void searchFamily(String keywords, String page, RequestDataCallback<Family> callback) {
        get(Family.class, "/api/families/search", callback, "keywords", keywords, "page", page);
    }

    @Override
    public void applyFamily(String image, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/families/join", callback, "image", image);
    }

    @Override
    public void createFamilyWithTag(String tag, int number, String username, String email, RequestDataCallback<Family> callback) {
        post(Family.class, "/api/families/create", callback, "tag", tag, "number", number, "username", username, "email", email);
    }

    @Override
    public void updateFamilyLevel(int notice_type, Family family, RequestDataCallback<Family> callback) {
        post(Family.class, "/api/families/update", callback, "notice_type", notice_type, FIELDS, family);
    }

    @Override
    public void loadFamilyList(RequestDataCallback<FamilyListP> callBack) {
        get(FamilyListP.class, "/api/families", callBack);
    }

    @Override
    public void loadFamilyList(String code, FamilyListP familyListP, RequestDataCallback<FamilyListP> callback) {
        get(FamilyListP.class, "/api/families", callback, "code", code, FIELDS, familyListP);
    }

    @Override
    public void searchFamilyList(String keywords, String size, FamilyListP familyListP, RequestDataCallback<FamilyListP> callback) {
        get(FamilyListP.class, "/api/families/search", callback, "keywords", keywords, "size", size, FIELDS, familyListP);
    }

    @Override
    public void cancelApply(String familyId, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/families/cancel_apply", callback, "family_id", familyId);
    }

    @Override
    public void transferOwner(String uid, String amount, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/families/transfer", callback, "uid", uid, "amount", amount);
    }

    @Override
    public void loadGroupMessages(String token, String family_id, RequestDataCallback<GroupChatMessageListP> callback) {
        get(GroupChatMessageListP.class, "/api/family_chats", callback, "token", token, "family_id", family_id);
    }

    @Override
    public void loadLoveList(int shareType, LoveListP loveListP, RequestDataCallback<LoveListP> callback) {
        get(LoveListP.class, "/api/families/love_ranking", callback, "share_type", shareType, FIELDS, loveListP);
    }

    @Override
    public void loadMemberRanking(int familyId, String type, UserListP page, RequestDataCallback<UserListP> callback) {
        get(UserListP.class, "/api/families/member_ranking", callback, "family_id", familyId, "type", type, FIELDS, page);
    }

    @Override
    public void loadLoveRanking(int familyId, LoveListP page, RequestDataCallback<LoveListP> callback) {
        get(LoveListP.class, "/api/families/love_ranking", callback, "family_id", familyId, FIELDS, page);
    }

    @Override
    public void leaveFamily(String mobile, int departmentid, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/families/leave", callback, "mobile", mobile, "departmentid", departmentid);
    }

    @Override
    public void exitFamily(String type, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/families/exit", callback, "type", type);
    }

    @Override
    public void dismissFamily(String uid, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/families/disband", callback, "uid", uid);
    }

    @Override
    public void getFamily(String user_ids, RequestDataCallback<Family> callBack) {
        get(Family.class, "/api/families/profile", callBack, "user_ids", user_ids);
    }

    @Override
    public void createFamily(String content, String title, String tag, RequestDataCallback<Family> callback) {
        post(Family.class, "/api/families/create", callback, "content", content, "title", title, "tag", tag);
    }

    @Override
    public void inviteMember(String uid, int type, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/families/invite", callback, "uid", uid, "type", type);
    }

    @Override
    public void joinFamily(int familyId, int userId, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/families/join", callback, "family_id", familyId, "user_id", userId);
    }

    @Override
    public void getMyFamily(RequestDataCallback<Family> callback) {
        get(Family.class, "/api/families/mine", callback);
    }

    @Override
    public void getChat(String family_id, String message_type, RequestDataCallback<Chat> callBack) {
        get(Chat.class, "/api/family_chats/detail", callBack, "family_id", family_id, "message_type", message_type);
    }

    @Override
    public void getFamilyByCode(String uid, RequestDataCallback<Family> callBack) {
        get(Family.class, "/api/families/profile", callBack, "uid", uid);
    }

    @Override
    public void sendChat(Chat chat, RequestDataCallback<Chat> callBack) {
        post(Chat.class, "/api/family_chats/create", callBack, FIELDS, chat);
    }

    @Override
    public void updateFamily(int departmentid, Family family, RequestDataCallback<Family> callback) {
        post(Family.class, "/api/families/update", callback, "departmentid", departmentid, FIELDS, family);
    }

    @Override
    public void getFamilyById(String family_id, String familyId, RequestDataCallback<Family> callback) {
        get(Family.class, "/api/families/profile", callback, "family_id", family_id, "family_id", familyId);
    }

    @Override
    public void completeTask(int topic_id, int topic_type, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/families/task", callback, "topic_id", topic_id, "topic_type", topic_type);
    }

    @Override
    public void setFamilyNotice(String familyId, String content, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/families/update", callback, "family_id", familyId, "content", content);
    }

    @Override
    public void signInFamily(int shareType, int departmentid, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/families/daily_bonus", callback, "share_type", shareType, "departmentid", departmentid);
    }

    @Override
    public void signIn(String familyId, RequestDataCallback<Family> callback) {
        post(Family.class, "/api/families/daily_bonus", callback, "family_id", familyId);
    }

    @Override
    public void loadFamilyRank(FamilyListP familyListP, RequestDataCallback<FamilyListP> callBack) {
        get(FamilyListP.class, "/api/families/ranking", callBack, FIELDS, familyListP);
    }

    @Override
    public void getFamilyByInvite(String type3, String uid, RequestDataCallback<Family> callback) {
        get(Family.class, "/api/families/share", callback, "type3", type3, "uid", uid);
    }

    @Override
    public void editFamily(String familyId, String notice_content, Family family, RequestDataCallback<Family> callback) {
        post(Family.class, "/api/families/update", callback, "family_id", familyId, "notice_content", notice_content, FIELDS, family);
    }

    @Override
    public void getFamilyMember(String uid, String token, RequestDataCallback<User> callback) {
        get(User.class, "/api/families/user_profile", callback, "uid", uid, "token", token);
    }

    @Override
    public void createFamilyFull(String familyName, String noticeContent, String title, String content, String tag, RequestDataCallback<Family> callback) {
        post(Family.class, "/api/families/create", callback, "family_name", familyName, "notice_content", noticeContent, "title", title, "content", content, "tag", tag);
    }

    @Override
    public void checkFamilyName(String familyname, int id, RequestDataCallback<BaseProtocol> callback) {
        get(BaseProtocol.class, "/api/families/check_name", callback, "familyname", familyname, "id", id);
    }

    @Override
    public void applyJoinFamilies(String ids, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/families/batch_apply", callback, "family_ids", ids);
    }

    @Override
    public void acceptInvitation(String familyId, String from, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/families/accept_invite", callback, "family_id", familyId, "from", from);
    }

    @Override
    public void loadFamilyBlackList(String familyId, UserListP page, RequestDataCallback<UserListP> callback) {
        get(UserListP.class, "/api/families/black_list", callback, "family_id", familyId, FIELDS, page);
    }

    @Override
    public void removeFamilyBlack(String familyId, int userId, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/families/unblack", callback, "family_id", familyId, "user_id", userId);
    }

    @Override
    public void loadFamilyExitNotices(String familyId, String keyword, UserListP page, RequestDataCallback<UserListP> callback) {
        get(UserListP.class, "/api/families/exit_notices", callback, "family_id", familyId, "keyword", keyword, FIELDS, page);
    }

    @Override
    public void exitFamilyById(String familyId, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/families/exit", callback, "family_id", familyId);
    }

    @Override
    public void recallChat(String familyId, String chatId, RequestDataCallback<Chat> callback) {
        post(Chat.class, "/api/family_chats/recall", callback, "family_id", familyId, "chat_id", chatId);
    }

    @Override
    public void reportTime(int familyId, int roomId, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/families/report", callback, "family_id", familyId, "voice_room_id", roomId);
    }

    @Override
    public void setRole(int familyId, int role, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/families/set_role", callback, "family_id", familyId, "role", role);
    }

    @Override
    public void setMute(String familyId, int status, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/families/forbidden_all", callback, "family_id", familyId, "status", status);
    }

    @Override
    public void setAdmin(int familyId, int status, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/families/set_admin", callback, "family_id", familyId, "status", status);
    }

    @Override
    public void setPermission(int familyId, int permissionId, int status, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/families/permission", callback, "family_id", familyId, "permission_id", permissionId, "status", status);
    }

    @Override
    public void getAuthMembers(String familyId, String status, Family page, RequestDataCallback<Family> callback) {
        get(Family.class, "/api/families/auth_members", callback, "family_id", familyId, "status", status,
                "page", page == null || page.getMembers() == null ? 1 : page.getCurrent_page() + 1);
    }

    @Override
    public void auditMembers(String familyId, String userIds, String status, RequestDataCallback<Family> callback) {
        post(Family.class, "/api/families/audit_members", callback, "family_id", familyId, "user_ids", userIds, "status", status);
    }

    @Override
    public void updateJoinCondition(int familyId, int limitJoin, int charmLevel, int fortuneLevel, RequestDataCallback<Family> callback) {
        post(Family.class, "/api/families/update", callback, "family_id", familyId, "limit_join", limitJoin,
                "limit_charm_level", charmLevel, "limit_fortune_level", fortuneLevel);
    }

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
    public void loadAuthList(int roomId, VoiceAuthListP page, RequestDataCallback<VoiceAuthListP> callback) {
        get(VoiceAuthListP.class, "/api/voice_rooms/mics/apply_list", callback, "voice_room_id", roomId, FIELDS, page);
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
