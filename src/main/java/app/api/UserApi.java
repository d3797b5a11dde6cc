package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.AirDropListP;
import com.app.model.protocol.AlbumListP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.PellaTixListP;
import com.app.model.protocol.FishesP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.GiftListP;
import com.app.model.protocol.GuardListP;
import com.app.model.protocol.MedalsListP;
import com.app.model.protocol.PluginUpdateP;
import com.app.model.protocol.SignInListP;
import com.app.model.protocol.TopicSquareDetailP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.AirDrop;
import com.app.model.protocol.bean.AirDropActivities;
import com.app.model.protocol.bean.ApiResult;
import com.app.model.protocol.bean.CometUrl;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.DynamicComment;
import com.app.model.protocol.bean.DynamicConfiguration;
import com.app.model.protocol.bean.FeedsListP;
import com.app.model.protocol.bean.GreetCheck;
import com.app.model.protocol.bean.GuardRemove;
import com.app.model.protocol.bean.Like;
import com.app.model.protocol.bean.Medals;
import com.app.model.protocol.bean.OnlineMatching;
import com.app.model.protocol.bean.RealPersonAuth;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.SignIn;
import com.app.model.protocol.bean.SmsToken;
import com.app.model.protocol.bean.ThirdLogin;
import com.app.model.protocol.bean.TopicSquareP;
import com.app.model.protocol.bean.UploadIdCard;
import com.app.model.protocol.bean.User;

import java.util.HashMap;
import java.util.Map;

//////////////////////////////////////////////////////////////////////////////////////////
//用户相关接口封装
///////////////////////////////////////////////////////////////////////////////////////////
public interface UserApi {

    /**
     * Every request in this interface is asynchronous: results and errors reach the caller only
     * through the callback.
     */
    void getOnlineMatching(RequestDataCallback<OnlineMatching> callBack);

    /**
     * Loads the sign-in list for the current user.
     */
    void getSignInList(RequestDataCallback<SignInListP> callBack);

    /**
     * The passed list object carries paging state, so reuse the same instance to fetch the next
     * page.
     */
    void loadFollowers(UserListP userListP, RequestDataCallback<UserListP> callBack);

    /**
     * The users the signed-in user follows, a page at a time (same paging as loadFollowers).
     */
    void loadFollowings(UserListP userListP, RequestDataCallback<UserListP> callBack);

    /**
     * The users of the relationship screen's follows tab: those the signed-in user follows, a page
     * at a time.
     */
    void getUserList(UserListP userListP, RequestDataCallback<UserListP> callBack);

    /**
     * Takes the member id as an int here, while most other lookups take it as a String.
     */
    void getDynamic(int memberid, RequestDataCallback<Dynamic> callback);

    /**
     * Sends a numeric status code; the valid values are defined by the server.
     */
    void setStatus(int status, RequestDataCallback<GeneralResultP> callback);

    /**
     * Issues a request identified only by an int id.
     */
    void requestById(int id, RequestDataCallback<GeneralResultP> callback);

    /**
     * The callback receives the updated user after the online state changes.
     */
    void setOnlineStatus(boolean isOnline, RequestDataCallback<User> callback);

    /**
     * The result is a BaseProtocol rather than a User, so callers must read fields generically.
     */
    void getUserInfo(String memberid, RequestDataCallback<BaseProtocol> callback);

    /**
     * Looks up a user by id string.
     */
    void getUserById(String id, RequestDataCallback<User> callback);

    /**
     * Looks up a user by user name rather than by id.
     */
    void getUserByName(String username, RequestDataCallback<User> callback);

    /**
     * Fetches a single user option selected by key.
     */
    void getUserOption(String key, RequestDataCallback<UserOptionP> callback);

    /**
     * Loads the signed-in user's own profile from the server.
     */
    void getSelfInfo(RequestDataCallback<User> callback);

    /**
     * Page and page size are passed explicitly, so the caller tracks which page comes next.
     */
    void getDynamicByPage(int page, final int page_size, RequestDataCallback<Dynamic> callback);

    /**
     * Paged the same way as the other list loaders, through the passed list object.
     */
    void loadBlacklist(UserListP userListP, RequestDataCallback<UserListP> callBack);

    /**
     * Paged through the passed list object.
     */
    void loadVisitors(UserListP userListP, RequestDataCallback<UserListP> callBack);

    /**
     * Paged through the passed list object.
     */
    void loadFriends(UserListP userListP, RequestDataCallback<UserListP> callBack);

    /**
     * Paged through the passed list object.
     */
    void loadRecommended(UserListP userListP, RequestDataCallback<UserListP> callBack);

    /**
     * Loads the given member's own dynamics; the passed list object carries the paging state.
     */
    void loadMyDynamics(DynamicListP dynamicListP, String memberid, RequestDataCallback<DynamicListP> callBack);

    /**
     * Same paging contract as loadMyDynamics, scoped to the given member.
     */
    void loadDynamicList(DynamicListP dynamicListP, String memberid, RequestDataCallback<DynamicListP> callBack);

    /**
     * Pages through dynamics without filtering by member.
     */
    void loadDynamicPage(DynamicListP dynamicListP, RequestDataCallback<DynamicListP> callBack);

    /**
     * Must be paired with cancelLike using the same memberid and friendid.
     */
    void likeDynamic(String memberid, String friendid, RequestDataCallback<Like> callback);

    /**
     * Reverses likeDynamic for the same memberid and friendid pair.
     */
    void cancelLike(String memberid, String friendid, RequestDataCallback<Like> callback);

    /**
     * Posts a dynamic without a topic: its text, the city, a voice (url and seconds), the uploaded
     * files joined by commas and their media type.
     */
    void publishDynamic(String content, String cityName, String audioUrl, String duration, String fileUrls, int fileType, RequestDataCallback<Dynamic> callback);

    /**
     * Posts a dynamic: its text, the city, a voice (url and seconds), the uploaded files joined by
     * commas and their media type, under the topic talkId (0 for none).
     */
    void createDynamic(int talkId, String content, String cityName, String audioUrl, String duration, String fileUrls, int fileType, RequestDataCallback<Dynamic> callback);

    /**
     * Like publishDynamic, but attaches the dynamic to a topic identified by topicId.
     */
    void publishDynamicWithTopic(int topicId, String text_message, String files, String type, String second, String operator, int status, RequestDataCallback<Dynamic> callback);

    /**
     * Looks up a dynamic by an arbitrary key/value pair.
     */
    void getDynamicByKey(String key, String value, RequestDataCallback<Dynamic> callback);

    /**
     * One dynamic by its id, opened from the given place (such as "feed_notice").
     */
    void getDynamicDetail(String from, String feedId, RequestDataCallback<Dynamic> callback);

    /**
     * Unlike getCachedUser, this always goes through a callback.
     */
    void getCurrentUser(RequestDataCallback<User> callback);

    /**
     * Reports another user; the type string classifies the report.
     */
    void reportUser(String token, String object, String type3, RequestDataCallback<GeneralResultP> callback);

    void followUser(String token, RequestDataCallback<GeneralResultP> callback);

    void updatePrivacy(String show_hide, RequestDataCallback<GeneralResultP> callback);

    void submitValue(String value, RequestDataCallback<GeneralResultP> callback);

    /**
     * Returns synchronously with no callback, so it can only give back what is already cached
     * locally.
     */
    AlbumListP getCachedAlbum(String uid);

    /**
     * The dynamic argument is an int flag passed straight through to the request.
     */
    void getMoneyCount(int dynamic, RequestDataCallback<BaseProtocol> callback);

    void getAirDrop(String uid, RequestDataCallback<AirDrop> callback);

    /**
     * The type selects which user list is loaded; paging state travels in the passed list object.
     */
    void loadUsersByType(int type, UserListP userList, RequestDataCallback<UserListP> callback);

    /**
     * Checks a nickname; the verdict comes back as a BaseProtocol in the callback.
     */
    void checkNickname(String nickname, RequestDataCallback<BaseProtocol> callback);

    void getAlbumList(String token, RequestDataCallback<AlbumListP> callback);

    /**
     * Type is an int here but a String in updateGuardList.
     */
    void loadGuardList(int type, GuardListP guardListP, RequestDataCallback<GuardListP> callBack);

    /**
     * Takes the type as a String, unlike loadGuardList.
     */
    void updateGuardList(String type, GuardListP guardListP, RequestDataCallback<GuardListP> callback);

    /**
     * The guards of the given user, ranked, a page at a time (the passed list is the paging
     * cursor).
     */
    void loadUserGuards(String userId, GuardListP guardListP, RequestDataCallback<GuardListP> callback);

    void updateMedals(String userid, MedalsListP medalsListP, RequestDataCallback<MedalsListP> callback);

    /**
     * Same arguments as updateMedals, but changes which medals are shown.
     */
    void updateMedalsVisibility(String userid, MedalsListP medalsListP, RequestDataCallback<MedalsListP> callback);

    void getPrivilege(int userLevel, RequestDataCallback<BaseProtocol> callback);

    void checkGreet(String deviceid, RequestDataCallback<GreetCheck> callback);

    void getGiftList(String uid, String gift_id, RequestDataCallback<GiftListP> callback);

    void checkPhoneBinding(String phone, RequestDataCallback<BaseProtocol> callback);

    void getMedals(String userid, String isMissing, RequestDataCallback<Medals> callback);

    /**
     * The detail of one medal of the user: its description, whether the user holds it, and the
     * gifts that light it up.
     */
    void requestMedalDetail(String userid, String medalId, RequestDataCallback<Medals> callback);

    void getAbilities(int languageid, String page, RequestDataCallback<AbilitiesP> callback);

    void clearNotifications(RequestDataCallback<BaseProtocol> callback);

    void getUploadIdCardStatus(RequestDataCallback<UploadIdCard> callback);

    void signIn(RequestDataCallback<SignIn> callback);

    /**
     * The tel argument is an int, not a phone number string.
     */
    void sendVerifyCode(String userid, String authcode, int tel, RequestDataCallback<BaseProtocol> callback);

    /**
     * Both old and new passwords are sent in one request.
     */
    void changePassword(String userid, String old_password, String new_password, RequestDataCallback<BaseProtocol> callback);

    void getSecurityQuestion(String device, RequestDataCallback<BaseProtocol> callback);

    void loadFastWords(PellaTixListP pellaTixListP, RequestDataCallback<PellaTixListP> callBack);

    /**
     * The fast words of one kind (type), e.g. "voice_room_hot_words", the hot words of the voice room.
     */
    void getFastWords(PellaTixListP pellaTixListP, String type, RequestDataCallback<PellaTixListP> callBack);

    /**
     * Saves fast words together with the device id.
     */
    void saveFastWords(PellaTixListP pellaTixListP, String device_id, RequestDataCallback<PellaTixListP> callBack);

    /**
     * Adds one common word (fast reply) of the user's own.
     */
    void addFastWord(String content, RequestDataCallback<BaseProtocol> callback);

    /**
     * Deletes one of the user's own common words.
     */
    void deletePellaTix(int id, RequestDataCallback<BaseProtocol> callback);

    /**
     * Submits the application to become a video goddess.
     */
    void applyVideoGoddess(RequestDataCallback<BaseProtocol> callback);

    /**
     * Deletes the account tied to the given token.
     */
    void deleteAccount(String token, RequestDataCallback<BaseProtocol> callback);

    void getDynamicConfig(RequestDataCallback<DynamicConfiguration> callback);

    /**
     * The callback comes first here, before the version argument, unlike the other methods.
     */
    void getCometUrl(RequestDataCallback<CometUrl> callback, int version);

    void checkPluginUpdate(String attachments, RequestDataCallback<PluginUpdateP> callback);

    void loadAirDrops(String scene, String sceneId, String level, RequestDataCallback<AirDropListP> callback);

    void getDynamicShare(String dynamic_id, RequestDataCallback<Dynamic> callback);

    /**
     * Returns the upload status in the callback, the same type as getUploadIdCardStatus.
     */
    void uploadIdCard(String image, String identity_id, String alarm, String surplus, RequestDataCallback<UploadIdCard> callback);

    void submitRealPersonAuth(String image, String vedio, String identity_id, String real_name, RequestDataCallback<RealPersonAuth> callback);

    void loadDynamicsByType(String mainMessageType, DynamicListP dynamicListP, RequestDataCallback<DynamicListP> callback);

    /**
     * Free-form parameters are sent as key/value pairs; the keys are not checked here.
     */
    void submitSettings(Map<String, String> param, RequestDataCallback<GeneralResultP> callback);

    /**
     * The isNew string is passed as is alongside the user object.
     */
    void updateUser(User user,String isNew, RequestDataCallback<User> callback);

    /**
     * Logs in with a token; the user object is returned on success.
     */
    void loginByToken(String auth_id, String error_msg, RequestDataCallback<User> callback);

    void loginByPassword(String password, String error_msg, String isRegister, RequestDataCallback<User> callback);

    /**
     * Logs in with the phone number and the verification code sent to it (see requestSmsToken);
     * the user object is returned on success, a wrong code comes back with its error.
     */
    void loginByAuthCode(String mobile, String authCode, RequestDataCallback<User> callback);

    void fetchUser(String key, String value, String extra, RequestDataCallback<User> callback);

    /**
     * Loads the signed-in user again from the server; the answer becomes the cached user.
     */
    void fetchUser(RequestDataCallback<User> callback);

    /**
     * Registers a user; isRegister is sent as a string flag.
     */
    void registerUser(String username, String password, String phone, String isRegister, RequestDataCallback<User> callback);

    /**
     * Logs in through a third-party account described by ThirdLogin.
     */
    void thirdPartyLogin(ThirdLogin thirdLogin, RequestDataCallback<User> callback);

    /**
     * Unlike saveUserInfo, the reply is a BaseProtocol rather than a User.
     */
    void updateProfile(Map<String, String> param, RequestDataCallback<BaseProtocol> callback);

    /**
     * Ends the session on the server; local state is cleared separately through MainBridge.logout.
     */
    void logoutUser(RequestDataCallback<GeneralResultP> callback);

    void getLevelInfo(int userLevel, RequestDataCallback<BaseProtocol> callback);

    /**
     * Unrelated to AppApi.checkUpdate, which returns an UpdateP.
     */
    void checkUpdate(RequestDataCallback<GeneralResultP> callback);

    void getDynamicComment(String FriendId, RequestDataCallback<DynamicComment> callback);

    /**
     * Posts a comment on the dynamic identified by FriendId.
     */
    void publishComment(String FriendId, String Text, String tag, String news, String permission, RequestDataCallback<DynamicComment> callback);

    void deleteDynamic(String dynamicFriendId, RequestDataCallback<GeneralResultP> callback);

    void bindPhone(String phone_number, String phone_country, RequestDataCallback<BaseProtocol> callback);

    /**
     * Removes a guard; gift_name is an int despite its name.
     */
    void removeGuard(int guard_type, String reason, int gift_name, RequestDataCallback<GuardRemove> callback);

    void getLiveStatus(String id, RequestDataCallback<BaseProtocol> callback);

    void getRelation(int topId, int type, RequestDataCallback<BaseProtocol> callback);

    /**
     * Same purpose as updateProfile, but the callback receives the updated user.
     */
    void saveUserInfo(Map<String, String> userInfo, RequestDataCallback<User> callback);

    void getAirDropActivities(String scene, String sceneId, RequestDataCallback<AirDropActivities> callback);

    /**
     * The feeds list object carries the paging state for the topic square.
     */
    void loadTopicSquare(int topicId, FeedsListP feedsListP, RequestDataCallback<TopicSquareDetailP> callBack);

    void getTopicSquare(String id, RequestDataCallback<TopicSquareP> callback);

    /**
     * The topic square: all topics, a page at a time (the passed page is the paging cursor).
     */
    void getTopicSquareList(TopicSquareP page, RequestDataCallback<TopicSquareP> callback);

    /**
     * Takes a concrete HashMap, not a Map like the other parameter methods.
     */
    void bindRing(HashMap<String, String> params, RequestDataCallback<Ring> callback);

    void reportDynamic(String dynamic_friend_id, RequestDataCallback<GeneralResultP> callback);

    void getFishes(int numberOfLimit, String height, RequestDataCallback<FishesP> callback);

    /**
     * Sends raw content and returns an untyped ApiResult.
     */
    void callRawApi(String content, RequestDataCallback<ApiResult> callback);

    void updateUserInfo(String age, String interests, String location, RequestDataCallback<User> callback);

    void exchangeRing(String dataObj, int member_id, String production_number, RequestDataCallback<Ring> callback);

    void buyRing(String headers, int cache_file_object, RequestDataCallback<Ring> callback);

    void requestSmsToken(String phone_country, String phone_number, String type, RequestDataCallback<SmsToken> callback);

    /**
     * Synchronous; may return only what was cached earlier.
     */
    User getCachedUser();

    /**
     * Sends the push client id of this device so the server can reach it.
     */
    void uploadClientId(String cid, RequestDataCallback<GeneralResultP> callback);

    /**
     * Cancels (deregisters) the account of the given user.
     */
    void cancelAccount(String userId, RequestDataCallback<GeneralResultP> callback);

    /**
     * Restores an account that was cancelled; the answer is the user, logged in again.
     */
    void recoverAccount(String userId, RequestDataCallback<User> callback);

    /**
     * Reports what the user did with an ad (a fish): type click for a tap, apk for a finished
     * download.
     */
    void reportFish(int fishId, String clickFrom, String type, RequestDataCallback<GeneralResultP> callback);

    /**
     * Requests the given api address (a path on the server or a full address).
     */
    void requestApiUrl(String url, RequestDataCallback<ApiResult> callback);

    /**
     * The general result of the client: switches and tips the server has for this user now.
     */
    void fetchGeneralResult(RequestDataCallback<GeneralResultP> callback);

    /**
     * Turns do-not-disturb on or off; the answer carries the user's new disturb status.
     */
    void updateDisturbStatus(boolean disturb, RequestDataCallback<User> callback);

    /** Follows the user. */
    void follow(int userId, RequestDataCallback<BaseProtocol> callback);

    /** Stops following the user. */
    void unfollow(int userId, RequestDataCallback<BaseProtocol> callback);

    /** Puts the user on the black list. */
    void blockUser(int userId, RequestDataCallback<GeneralResultP> callback);

    /** Takes the user off the black list. */
    void unblockUser(int userId, RequestDataCallback<GeneralResultP> callback);

    /** Deletes one of the user's own feeds (dynamics). */
    void deleteFeed(String feedId, RequestDataCallback<BaseProtocol> callback);

    /** Deletes a comment. */
    void deleteComment(String commentId, RequestDataCallback<DynamicComment> callback);

    /** The next page of the users who liked the feed. */
    void loadLikes(DynamicListP page, String feedId, RequestDataCallback<DynamicListP> callback);

    /** The next page of the comments of the feed. */
    void loadComments(DynamicListP page, String feedId, RequestDataCallback<DynamicListP> callback);

    /** One feed with its details. */
    void getDynamicDetail(String feedId, RequestDataCallback<Dynamic> callback);

    /** The next page of feeds from the given api path (such as /api/feeds/user). */
    void requestFeeds(String path, DynamicListP page, RequestDataCallback<DynamicListP> callback);

    /** The next page of the notices about the user's feeds (likes, comments, replies). */
    void getNotices(DynamicListP page, RequestDataCallback<DynamicListP> callback);

    /** Rings the user (type: where from, such as feed); feedId may be null. */
    void ring(String type, int userId, String feedId, RequestDataCallback<Ring> callback);

    /** Removes the user from the friends list. */
    void deleteFriend(String userId, RequestDataCallback<BaseProtocol> callback);

    /** Turns one kind of guard on or off. */
    void setGuardSetting(int type, int opened, RequestDataCallback<BaseProtocol> callback);

    /** Binds a WeChat account (open id, nick name, avatar) to this user. */
    void bindWeixin(String openId, String nickname, String avatar, RequestDataCallback<User> callback);

    /** Deletes a photo from the album. */
    void deleteAlbum(String albumId, RequestDataCallback<GeneralResultP> callback);

    /** Adds an uploaded photo to the album and waits for the new album; call it off the main thread. */
    AlbumListP addAlbum(String url);

    /** Saves the order of the album photos (their ids joined by commas). */
    void updateAlbumOrder(String ids, RequestDataCallback<BaseProtocol> callback);

    /** Applies to become a goddess (a featured host). */
    void applyForGoddess(RequestDataCallback<BaseProtocol> callback);

    /** Follows the user: the follow button of the evaluation after a call. */
    void cancelCall(int userId, RequestDataCallback<BaseProtocol> callback);

    /** Binds the push token of this device to the logged-in account. */
    void bindPushToken(String token, RequestDataCallback<GeneralResultP> callback);

    /** Sends the push token of this device while no one is logged in. */
    void sendGuestPushToken(String token, RequestDataCallback<GeneralResultP> callback);

    /** Reports something (a feed, a comment, a user): the fields say what, where and why. */
    void report(Map<String, String> fields, RequestDataCallback<BaseProtocol> callback);

    /** The next page of the feeds of a topic. */
    void loadTopicDynamics(String topicId, DynamicListP page, RequestDataCallback<DynamicListP> callback);

    /** A new nickname for the user, picked by the server; the answer is the user with it. */
    void randomNickname(RequestDataCallback<User> callback);

    /** Likes the voice intro (type "audio") of a user; the answer carries the new like count. */
    void likeAudio(String userId, String type, RequestDataCallback<Like> callback);

    /** Sets the remark (the name only this user sees) for another user. */
    void setRemark(String userId, String remark, RequestDataCallback<BaseProtocol> callback);

    /** Whether another user's feeds are hidden from this user: the answer's status, 1 hidden. */
    void getDynamicStatus(int userId, RequestDataCallback<Dynamic> callback);

    /** Hides (status 1) or shows again (status 0) another user's feeds. */
    void updateDynamicStatus(int userId, int status, RequestDataCallback<Dynamic> callback);

    /** Sends the recorded voice (its uploaded address) to the users of an online pairing. */
    void sendMatchedMessage(String userIds, String audioUrl, int option, RequestDataCallback<BaseProtocol> callback);

    /** Likes a photo of a user's album; the answer carries the photo's new like count. */
    void likeAlbum(String albumId, RequestDataCallback<Like> callback);
}
