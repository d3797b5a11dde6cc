package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.FamilyListP;
import com.app.model.protocol.GroupChatMessageListP;
import com.app.model.protocol.LoveListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.User;

/**
 * 家族相关接口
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
}
