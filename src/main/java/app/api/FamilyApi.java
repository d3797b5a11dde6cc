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
 * 家族相关接口
 * The family API with the voice rooms (LantaRen) of the families: entering and leaving a room,
 * its mic seats, notice, modes, ranks and messages. A room is named by its id; the mic seats by
 * their position (1..8).
 */
public interface FamilyApi {

    /**
     * The department id filters the members returned; paging state is in the passed list object.
     */
    void loadMembers(int departmentid, String familyId, UserListP userListP, RequestDataCallback<UserListP> callBack);

    void loadApplicants(String familyId, UserListP userListP, RequestDataCallback<UserListP> callBack);

    /** One page of the members of the family; the reply is the family with its members (page: the last reply). */
    void getFamilyMembers(int familyId, Family page, RequestDataCallback<Family> callback);

    /** One page of the visitors (tourists) of the family, in the form of getFamilyMembers. */
    void getFamilyVisitors(int familyId, Family page, RequestDataCallback<Family> callback);

    /**
     * The role is an int code defined by the server.
     */
    void setMemberRole(int familyId, int userId, int role, RequestDataCallback<BaseProtocol> callback);

    /**
     * Every member action here identifies the family and the user by int ids.
     */
    void muteMember(int familyId, int userId, RequestDataCallback<BaseProtocol> callback);

    void kickMember(int familyId, int userId, RequestDataCallback<BaseProtocol> callback);

    void loadMyFamilies(FamilyListP familyListP, RequestDataCallback<FamilyListP> callback);

    /**
     * A family can be looked up by code, by id, or by both.
     */
    void getFamilyInfo(String code, String id, RequestDataCallback<Family> callback);

    void searchFamily(String keywords, String page, RequestDataCallback<Family> callback);

    void applyFamily(String image, RequestDataCallback<BaseProtocol> callback);

    /**
     * The number argument is passed through unchanged.
     */
    void createFamilyWithTag(String tag, int number, String username, String email, RequestDataCallback<Family> callback);

    void updateFamilyLevel(int notice_type, Family family, RequestDataCallback<Family> callback);

    void loadFamilyList(RequestDataCallback<FamilyListP> callBack);

    /** One page of the families of a family list tab (code of the tab; null page: the first). */
    void loadFamilyList(String code, FamilyListP familyListP, RequestDataCallback<FamilyListP> callback);

    /**
     * Size is a String, unlike the int limits used elsewhere.
     */
    void searchFamilyList(String keywords, String size, FamilyListP familyListP, RequestDataCallback<FamilyListP> callback);

    void cancelApply(String familyId, RequestDataCallback<BaseProtocol> callback);

    /**
     * Passes ownership to uid; amount is sent as a string.
     */
    void transferOwner(String uid, String amount, RequestDataCallback<BaseProtocol> callback);

    void loadGroupMessages(String token, String family_id, RequestDataCallback<GroupChatMessageListP> callback);

    void loadLoveList(int shareType, LoveListP loveListP, RequestDataCallback<LoveListP> callback);

    /**
     * One page of the members' ranking of a family; type is "fortune" or "charm" (null page:
     * the first). The answer carries the ranking tabs.
     */
    void loadMemberRanking(int familyId, String type, UserListP page, RequestDataCallback<UserListP> callback);

    /** One page of the couples' (love) ranking of a family (null page: the first). */
    void loadLoveRanking(int familyId, LoveListP page, RequestDataCallback<LoveListP> callback);

    /**
     * Distinct from exitFamily and dismissFamily, which take different arguments.
     */
    void leaveFamily(String mobile, int departmentid, RequestDataCallback<BaseProtocol> callback);

    void exitFamily(String type, RequestDataCallback<BaseProtocol> callback);

    /**
     * Dismisses the whole family, not just one member.
     */
    void dismissFamily(String uid, RequestDataCallback<BaseProtocol> callback);

    void getFamily(String user_ids, RequestDataCallback<Family> callBack);

    void createFamily(String content, String title, String tag, RequestDataCallback<Family> callback);

    void inviteMember(String uid, int type, RequestDataCallback<BaseProtocol> callback);

    /**
     * Same int id pair as muteMember and kickMember.
     */
    void joinFamily(int familyId, int userId, RequestDataCallback<BaseProtocol> callback);

    void getMyFamily(RequestDataCallback<Family> callback);

    void getChat(String family_id, String message_type, RequestDataCallback<Chat> callBack);

    void getFamilyByCode(String uid, RequestDataCallback<Family> callBack);

    void sendChat(Chat chat, RequestDataCallback<Chat> callBack);

    void updateFamily(int departmentid, Family family, RequestDataCallback<Family> callback);

    /**
     * Takes two family id strings; both are sent with the request.
     */
    void getFamilyById(String family_id, String familyId, RequestDataCallback<Family> callback);

    void completeTask(int topic_id, int topic_type, RequestDataCallback<BaseProtocol> callback);

    void setFamilyNotice(String familyId, String content, RequestDataCallback<BaseProtocol> callback);

    void signInFamily(int shareType, int departmentid, RequestDataCallback<BaseProtocol> callback);

    /** Daily sign-in of the family; the reply is the family with its new activity values. */
    void signIn(String familyId, RequestDataCallback<Family> callback);

    /**
     * Ranking is paged through the passed list object.
     */
    void loadFamilyRank(FamilyListP familyListP, RequestDataCallback<FamilyListP> callBack);

    void getFamilyByInvite(String type3, String uid, RequestDataCallback<Family> callback);

    /**
     * Sends the notice text and the family object together.
     */
    void editFamily(String familyId, String notice_content, Family family, RequestDataCallback<Family> callback);

    void getFamilyMember(String uid, String token, RequestDataCallback<User> callback);

    /**
     * Creates a family with every field set; shorter variants are createFamily and
     * createFamilyWithTag.
     */
    void createFamilyFull(String familyName, String noticeContent, String title, String content, String tag, RequestDataCallback<Family> callback);

    /**
     * The int id is sent with the name, to tell apart the family being checked.
     */
    void checkFamilyName(String familyname, int id, RequestDataCallback<BaseProtocol> callback);

    /**
     * Applies to join several families at once; ids are the family ids joined by commas.
     */
    void applyJoinFamilies(String ids, RequestDataCallback<BaseProtocol> callback);

    /** Accepts an invitation to join the family (from: who or where it came from). */
    void acceptInvitation(String familyId, String from, RequestDataCallback<BaseProtocol> callback);

    /** One page of the users on the family's black list. */
    void loadFamilyBlackList(String familyId, UserListP page, RequestDataCallback<UserListP> callback);

    /** Takes the user off the family's black list. */
    void removeFamilyBlack(String familyId, int userId, RequestDataCallback<BaseProtocol> callback);

    /** One page of the members who left the family, filtered by keyword. */
    void loadFamilyExitNotices(String familyId, String keyword, UserListP page, RequestDataCallback<UserListP> callback);

    /** The signed-in user leaves the family. */
    void exitFamilyById(String familyId, RequestDataCallback<BaseProtocol> callback);

    /** Takes back a chat the user sent in the family chat. */
    void recallChat(String familyId, String chatId, RequestDataCallback<Chat> callback);

    /** Tells the server the user is still in the family chat (roomId: the voice room, 0 for none). */
    void reportTime(int familyId, int roomId, RequestDataCallback<BaseProtocol> callback);

    /** Sets the signed-in user's role code in the family chat. */
    void setRole(int familyId, int role, RequestDataCallback<BaseProtocol> callback);

    /** Mutes (1) or unmutes (0) the whole family chat. */
    void setMute(String familyId, int status, RequestDataCallback<BaseProtocol> callback);

    /** Turns the family's admin mode on (1) or off (0). */
    void setAdmin(int familyId, int status, RequestDataCallback<BaseProtocol> callback);

    /** Turns one permission (by its id) of the family's members on (1) or off (0). */
    void setPermission(int familyId, int permissionId, int status, RequestDataCallback<BaseProtocol> callback);

    /** One page of the members whose joining is audited, filtered by audit status (page: the last reply). */
    void getAuthMembers(String familyId, String status, Family page, RequestDataCallback<Family> callback);

    /** Passes (or refuses, by status) the users (ids joined by commas); the reply carries them updated. */
    void auditMembers(String familyId, String userIds, String status, RequestDataCallback<Family> callback);

    /** Sets who may join the family: limit_join as the family bean holds it, and the least charm and fortune levels. */
    void updateJoinCondition(int familyId, int limitJoin, int charmLevel, int fortuneLevel, RequestDataCallback<Family> callback);

    // ---- entering and leaving

    /**
     * Opens (when needed) and enters the voice room of the family; redPacketId names a red packet
     * the user came for (may be empty).
     */
    <T extends FamilyLantaRenP> void enterLantaRen(int familyId, String redPacketId, Class<T> clazz, RequestDataCallback<T> callback);

    /**
     * Same as enterLantaRen: the voice room of the family.
     */
    <T extends FamilyLantaRenP> void getFamilyLantaRen(int familyId, String redPacketId, Class<T> clazz, RequestDataCallback<T> callback);

    /**
     * Enters the voice room with this id.
     */
    <T extends FamilyLantaRenP> void enterLantaRenById(int roomId, Class<T> clazz, RequestDataCallback<T> callback);

    /**
     * Enters the voice room with this id.
     */
    <T extends FamilyLantaRenP> void joinRoom(int roomId, Class<T> clazz, RequestDataCallback<T> callback);

    /**
     * Leaves the voice room; the answer is the room as the user left it.
     */
    <T extends FamilyLantaRenP> void exitRoom(int roomId, Class<T> clazz, RequestDataCallback<T> callback);

    /**
     * Leaves the voice room.
     */
    void exitRoomRequest(int roomId, RequestDataCallback<BaseProtocol> callback);

    /**
     * Leaves the voice room.
     */
    void quitRoom(int roomId, RequestDataCallback<BaseProtocol> callback);

    /**
     * Tells the server the user is still in the room (on a mic when invited is 1).
     */
    void reportOnline(int roomId, int invited, RequestDataCallback<BaseProtocol> callback);

    // ---- the room

    /**
     * Opens the signed-in user's own mic in the room (the callers switch their speaking state on
     * when it succeeds).
     */
    void getRoomDetail(int roomId, RequestDataCallback<BaseProtocol> callback);

    void getLantaRenDetail(String roomId, RequestDataCallback<LantaRenDetail> callback);

    /**
     * The room's notice.
     */
    void getRoomNotice(int roomId, RequestDataCallback<Room> callback);

    void sendNotice(int roomId, String notice, RequestDataCallback<BaseProtocol> callback);

    /**
     * Locks (1) or unlocks (0) the room.
     */
    void lockRoom(int roomId, int status, RequestDataCallback<BaseProtocol> callback);

    /**
     * Locks (1) or unlocks (0) the room.
     */
    void setRoomLock(int roomId, int status, RequestDataCallback<BaseProtocol> callback);

    /**
     * Who may enter the room (0: everybody, 1: the family's members).
     */
    void setRoomPermission(int roomId, int permission, RequestDataCallback<BaseProtocol> callback);

    /**
     * Whether visitors may come onto a mic (1) or not (0).
     */
    void setVisitorPattern(int roomId, int status, RequestDataCallback<BaseProtocol> callback);

    /**
     * How users come onto a mic: "free" or "apply".
     */
    void updateMicPattern(int roomId, String pattern, RequestDataCallback<LantaRen> callback);

    /**
     * The mic mode of the room (how many mics are shown).
     */
    void setMicMode(int roomId, int mode, RequestDataCallback<BaseProtocol> callback);

    /**
     * Makes the user on the mic at this position an admin of the room.
     */
    void setAdminRole(int roomId, int position, RequestDataCallback<BaseProtocol> callback);

    void clearRoomMessages(int roomId, RequestDataCallback<BaseProtocol> callback);

    /**
     * Messages of the room.
     */
    void getRoomChats(String roomId, RequestDataCallback<RoomChatListP> callback);

    /**
     * Sends a message shown over the room; type such as "text/normal".
     */
    void sendBarrage(String roomId, String type, String content, RequestDataCallback<BarrageMessage> callback);

    /**
     * The room's modes that can be bought or picked.
     */
    void getRoomModes(int roomId, RequestDataCallback<LantaRenModeP> callback);

    /**
     * One mode, before buying it.
     */
    void getRoomModeInfo(int modeId, RequestDataCallback<LantaRenModeP> callback);

    void buyRoomMode(int roomId, int modeId, RequestDataCallback<BaseProtocol> callback);

    void changeRoomMode(int roomId, String mode, RequestDataCallback<LantaRenBaseP> callback);

    // ---- users of the room

    /**
     * The user on the mic at this position.
     */
    void getUserInfo(int roomId, int position, RequestDataCallback<User> callback);

    /**
     * A user in the room, with the role there.
     */
    void getAudience(int roomId, int userId, RequestDataCallback<User> callback);

    /**
     * The next page of the users in the room into the list object; type picks which (empty: all).
     */
    void getUserList(int roomId, UserListP userList, String type, RequestDataCallback<UserListP> callback);

    /**
     * The room's rank of the given kind (tag) for the period (day, week, month).
     */
    void getRankList(int roomId, String tag, String period, RequestDataCallback<UserListP> callback);

    /**
     * A rank of the room from the address the server gave for it.
     */
    void getRankListByUrl(int roomId, String url, RequestDataCallback<UserListP> callback);

    /**
     * Takes back the mute of a member of the family (see muteMember).
     */
    void unmuteMember(int familyId, int userId, RequestDataCallback<BaseProtocol> callback);

    // ---- mics

    /**
     * Mutes the signed-in user's own mic in the room (the callers switch their speaking state off
     * when it succeeds).
     */
    void getMics(int roomId, RequestDataCallback<BaseProtocol> callback);

    /**
     * Asks to come onto the mic at this position (0: any free one); in "apply" pattern it waits for
     * an admin.
     */
    void applyMic(int roomId, int position, RequestDataCallback<BaseProtocol> callback);

    /**
     * Takes back the signed-in user's request for a mic.
     */
    void cancelApply(int roomId, RequestDataCallback<BaseProtocol> callback);

    /**
     * One page of the users asking for a mic (page: the last reply; its users null: the first).
     */
    void loadAuthList(int roomId, VoiceAuthListP page, RequestDataCallback<VoiceAuthListP> callback);

    /**
     * Lets (passed 1) or doesn't let (0) the user come onto a mic.
     */
    void reviewApply(int roomId, int userId, int passed, RequestDataCallback<BaseProtocol> callback);

    /**
     * Moves a user to the mic at index (action "up"), or off the mics (action "down").
     */
    void changeSeat(int userId, int index, String action, RequestDataCallback<BaseProtocol> callback);

    /**
     * Takes the user off the mic at this position.
     */
    void kickMicUser(int roomId, int position, RequestDataCallback<BaseProtocol> callback);

    /**
     * Takes the user off the mic at this position.
     */
    void kickUserFromMic(int roomId, int position, RequestDataCallback<BaseProtocol> callback);

    void unmuteMicUser(int roomId, int position, RequestDataCallback<BaseProtocol> callback);

    void lockMicSeat(int roomId, int position, RequestDataCallback<BaseProtocol> callback);

    void unlockMicSeat(int roomId, int position, RequestDataCallback<BaseProtocol> callback);

    /**
     * Mutes the mic at this position.
     */
    void closeMicSeat(int roomId, int position, RequestDataCallback<BaseProtocol> callback);

    /**
     * What creating a voice room needs (the server's limits and choices), asked from the given page.
     */
    void prepareLantaRen(String from, RequestDataCallback<LantaRenPrepare> callback);

    /**
     * Enters the family (its chat), opening a red packet on the way when redPacketId is given;
     * the answer is the family with the user's place in it.
     */
    void joinFamily(String familyId, String redPacketId, RequestDataCallback<Family> callback);

    /**
     * Creates (opens) the family's voice room from a prepare id: theme, whether members are
     * notified (1/0), whether tourists may enter (1/0), mode ("full"/"inside") and theme type.
     */
    void createLantaRen(String prepareId, String theme, int noticeStatus, int visitorPatternStatus, String mode, String themeType, RequestDataCallback<FamilyLantaRenP> callback);
}
