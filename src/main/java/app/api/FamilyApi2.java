package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.BarrageMessage;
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
 * The family API with the voice rooms (LantaRen) of the families: entering and leaving a room,
 * its mic seats, notice, modes, ranks and messages. A room is named by its id; the mic seats by
 * their position (1..8).
 */
public interface FamilyApi2 extends FamilyApi {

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
     * The users asking for a mic.
     */
    void loadAuthList(int roomId, RequestDataCallback<VoiceAuthListP> callback);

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
