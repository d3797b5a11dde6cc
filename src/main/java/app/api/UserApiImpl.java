package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.AirDropListP;
import com.app.model.protocol.AlbumListP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.FishesP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.GiftListP;
import com.app.model.protocol.GuardListP;
import com.app.model.protocol.MedalsListP;
import com.app.model.protocol.PellaTixListP;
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

/**
 * UserApi over HTTP: every request goes to the app's server through HTTPCaller, the answer is
 * parsed into the bean the callback takes. A login keeps the session the server hands out.
 */
public class UserApiImpl extends BaseApiImpl implements UserApi {

    @Override
    public void getOnlineMatching(RequestDataCallback<OnlineMatching> callBack) {
        get(OnlineMatching.class, "/api/user_search/online_pairing", callBack);
    }

    @Override
    public void getSignInList(RequestDataCallback<SignInListP> callBack) {
        get(SignInListP.class, "/api/daily_bonus", callBack);
    }

    @Override
    public void loadFollowers(UserListP userListP, RequestDataCallback<UserListP> callBack) {
        get(UserListP.class, "/api/friends/fans_list", callBack, FIELDS, userListP);
    }

    @Override
    public void loadFollowings(UserListP userListP, RequestDataCallback<UserListP> callBack) {
        get(UserListP.class, "/api/friends/follow_list", callBack, FIELDS, userListP);
    }

    @Override
    public void getUserList(UserListP userListP, RequestDataCallback<UserListP> callBack) {
        get(UserListP.class, "/api/friends/follow_list", callBack, FIELDS, userListP);
    }

    @Override
    public void getDynamic(int memberid, RequestDataCallback<Dynamic> callback) {
        get(Dynamic.class, "/api/feeds/detail", callback, "feed_id", memberid);
    }

    @Override
    public void setStatus(int status, RequestDataCallback<GeneralResultP> callback) {
        post(GeneralResultP.class, "/api/users/client_status", callback, "status", status);
    }

    @Override
    public void requestById(int id, RequestDataCallback<GeneralResultP> callback) {
        post(GeneralResultP.class, "/api/users/request", callback, "id", id);
    }

    @Override
    public void setOnlineStatus(boolean isOnline, RequestDataCallback<User> callback) {
        post(User.class, "/api/users/online_status", callback, "is_online", isOnline);
    }

    @Override
    public void getUserInfo(String memberid, RequestDataCallback<BaseProtocol> callback) {
        get(BaseProtocol.class, "/api/users/profile", callback, "user_id", memberid);
    }

    @Override
    public void getUserById(String id, RequestDataCallback<User> callback) {
        get(User.class, "/api/users/profile", callback, "user_id", id);
    }

    @Override
    public void getUserByName(String username, RequestDataCallback<User> callback) {
        get(User.class, "/api/users/profile", callback, "nickname", username);
    }

    @Override
    public void getUserOption(String key, RequestDataCallback<UserOptionP> callback) {
        get(UserOptionP.class, "/api/users/options", callback, "key", key);
    }

    @Override
    public void getSelfInfo(RequestDataCallback<User> callback) {
        get(User.class, "/api/users/profile", new SessionCallback(callback));
    }

    @Override
    public void getDynamicByPage(int page, int page_size, RequestDataCallback<Dynamic> callback) {
        get(Dynamic.class, "/api/feeds", callback, "page", page, "page_size", page_size);
    }

    @Override
    public void loadBlacklist(UserListP userListP, RequestDataCallback<UserListP> callBack) {
        get(UserListP.class, "/api/friends/black_list", callBack, FIELDS, userListP);
    }

    @Override
    public void loadVisitors(UserListP userListP, RequestDataCallback<UserListP> callBack) {
        get(UserListP.class, "/api/friends/visitors", callBack, FIELDS, userListP);
    }

    @Override
    public void loadFriends(UserListP userListP, RequestDataCallback<UserListP> callBack) {
        get(UserListP.class, "/api/friends/friend_list", callBack, FIELDS, userListP);
    }

    @Override
    public void loadRecommended(UserListP userListP, RequestDataCallback<UserListP> callBack) {
        get(UserListP.class, "/api/user_search/recommend", callBack, FIELDS, userListP);
    }

    @Override
    public void loadMyDynamics(DynamicListP dynamicListP, String memberid, RequestDataCallback<DynamicListP> callBack) {
        get(DynamicListP.class, "/api/feeds/user", callBack, "user_id", memberid, FIELDS, dynamicListP);
    }

    @Override
    public void loadDynamicList(DynamicListP dynamicListP, String memberid, RequestDataCallback<DynamicListP> callBack) {
        get(DynamicListP.class, "/api/feeds/user", callBack, "user_id", memberid, FIELDS, dynamicListP);
    }

    @Override
    public void loadDynamicPage(DynamicListP dynamicListP, RequestDataCallback<DynamicListP> callBack) {
        get(DynamicListP.class, "/api/feeds", callBack, FIELDS, dynamicListP);
    }

    @Override
    public void likeDynamic(String feedId, String from, RequestDataCallback<Like> callback) {
        post(Like.class, "/api/feeds/like", callback, "feed_id", feedId, "from", from);
    }

    @Override
    public void cancelLike(String feedId, String from, RequestDataCallback<Like> callback) {
        post(Like.class, "/api/feeds/unlike", callback, "feed_id", feedId, "from", from);
    }

    @Override
    public void publishDynamic(String content, String cityName, String audioUrl, String duration, String fileUrls, int fileType, RequestDataCallback<Dynamic> callback) {
        post(Dynamic.class, "/api/feeds/create", callback, "content", content, "city_name", cityName, "audio_url", audioUrl, "duration", duration, "file_urls", fileUrls, "type", fileType);
    }

    @Override
    public void createDynamic(int talkId, String content, String cityName, String audioUrl, String duration, String fileUrls, int fileType, RequestDataCallback<Dynamic> callback) {
        post(Dynamic.class, "/api/feeds/create", callback, "talk_id", talkId, "content", content, "city_name", cityName, "audio_url", audioUrl, "duration", duration, "file_urls", fileUrls, "type", fileType);
    }

    @Override
    public void publishDynamicWithTopic(int topicId, String text_message, String files, String type, String second, String operator, int status, RequestDataCallback<Dynamic> callback) {
        post(Dynamic.class, "/api/feeds/create", callback, "topic_id", topicId, "content", text_message, "files", files, "type", type, "second", second, "operator", operator, "status", status);
    }

    @Override
    public void getDynamicByKey(String key, String value, RequestDataCallback<Dynamic> callback) {
        get(Dynamic.class, "/api/feeds/detail", callback, key, value);
    }

    @Override
    public void getDynamicDetail(String from, String feedId, RequestDataCallback<Dynamic> callback) {
        get(Dynamic.class, "/api/feeds/detail", callback, "from", from, "feed_id", feedId);
    }

    @Override
    public void getCurrentUser(RequestDataCallback<User> callback) {
        get(User.class, "/api/users/profile", new SessionCallback(callback));
    }

    @Override
    public void reportUser(String token, String object, String type3, RequestDataCallback<GeneralResultP> callback) {
        post(GeneralResultP.class, "/api/users/report", callback, "token", token, "object", object, "type3", type3);
    }

    @Override
    public void followUser(String token, RequestDataCallback<GeneralResultP> callback) {
        post(GeneralResultP.class, "/api/friends/follow", callback, "user_id", token);
    }

    @Override
    public void updatePrivacy(String show_hide, RequestDataCallback<GeneralResultP> callback) {
        post(GeneralResultP.class, "/api/users/update", callback, "show_hide", show_hide);
    }

    @Override
    public void submitValue(String value, RequestDataCallback<GeneralResultP> callback) {
        post(GeneralResultP.class, "/api/users/update", callback, "value", value);
    }

    @Override
    public AlbumListP getCachedAlbum(String uid) {
        return albums.get(uid);
    }

    @Override
    public void getMoneyCount(int dynamic, RequestDataCallback<BaseProtocol> callback) {
        get(BaseProtocol.class, "/api/users/money", callback, "dynamic", dynamic);
    }

    @Override
    public void getAirDrop(String uid, RequestDataCallback<AirDrop> callback) {
        get(AirDrop.class, "/api/activities/airdrop", callback, "uid", uid);
    }

    @Override
    public void loadUsersByType(int type, UserListP userList, RequestDataCallback<UserListP> callback) {
        get(UserListP.class, "/api/friends/my_visitors", callback, "type", type, FIELDS, userList);
    }

    @Override
    public void checkNickname(String nickname, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/users/check_nickname", callback, "nickname", nickname);
    }

    @Override
    public void getAlbumList(String token, RequestDataCallback<AlbumListP> callback) {
        get(AlbumListP.class, "/api/albums", new RequestDataCallback<AlbumListP>(true) {
            @Override
            public void dataCallback(int code, AlbumListP obj) {
                if (isOk(obj) && token != null) {
                    albums.put(token, obj);
                }
                if (callback != null) {
                    callback.deliver(code, obj);
                }
            }
        }, "user_id", token);
    }

    @Override
    public void loadGuardList(int type, GuardListP guardListP, RequestDataCallback<GuardListP> callBack) {
        get(GuardListP.class, "/api/guards", callBack, "type", type, FIELDS, guardListP);
    }

    @Override
    public void updateGuardList(String type, GuardListP guardListP, RequestDataCallback<GuardListP> callback) {
        get(GuardListP.class, "/api/guards/ranking", callback, "type", type, FIELDS, guardListP);
    }

    @Override
    public void loadUserGuards(String userId, GuardListP guardListP, RequestDataCallback<GuardListP> callback) {
        get(GuardListP.class, "/api/guards/ranking", callback, "user_id", userId, FIELDS, guardListP);
    }

    @Override
    public void updateMedals(String userid, MedalsListP medalsListP, RequestDataCallback<MedalsListP> callback) {
        get(MedalsListP.class, "/api/medals", callback, "userid", userid, FIELDS, medalsListP);
    }

    @Override
    public void updateMedalsVisibility(String userid, MedalsListP medalsListP, RequestDataCallback<MedalsListP> callback) {
        post(MedalsListP.class, "/api/medals/light_up", callback, "userid", userid, FIELDS, medalsListP);
    }

    @Override
    public void getPrivilege(int userLevel, RequestDataCallback<BaseProtocol> callback) {
        get(BaseProtocol.class, "/api/users/privilege", callback, "user_level", userLevel);
    }

    @Override
    public void checkGreet(String deviceid, RequestDataCallback<GreetCheck> callback) {
        get(GreetCheck.class, "/api/chats/greet", callback, "deviceid", deviceid);
    }

    @Override
    public void getGiftList(String uid, String gift_id, RequestDataCallback<GiftListP> callback) {
        get(GiftListP.class, "/api/gifts/list", callback, "uid", uid, "gift_id", gift_id);
    }

    @Override
    public void checkPhoneBinding(String phone, RequestDataCallback<BaseProtocol> callback) {
        get(BaseProtocol.class, "/api/users/check_mobile", callback, "phone", phone);
    }

    @Override
    public void getMedals(String userid, String isMissing, RequestDataCallback<Medals> callback) {
        get(Medals.class, "/api/medals/detail", callback, "userid", userid, "is_missing", isMissing);
    }

    @Override
    public void requestMedalDetail(String userid, String medalId, RequestDataCallback<Medals> callback) {
        get(Medals.class, "/api/medals/detail", callback, "userid", userid, "medal_id", medalId);
    }

    @Override
    public void getAbilities(int languageid, String page, RequestDataCallback<AbilitiesP> callback) {
        get(AbilitiesP.class, "/api/users/abilities", callback, "languageid", languageid, "page", page);
    }

    @Override
    public void clearNotifications(RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/feeds/clear_notices", callback);
    }

    @Override
    public void getUploadIdCardStatus(RequestDataCallback<UploadIdCard> callback) {
        get(UploadIdCard.class, "/api/users/id_card", callback);
    }

    @Override
    public void signIn(RequestDataCallback<SignIn> callback) {
        post(SignIn.class, "/api/daily_bonus/create", callback);
    }

    @Override
    public void sendVerifyCode(String userid, String authcode, int tel, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/users/send_auth_code", callback, "userid", userid, "authcode", authcode, "tel", tel);
    }

    @Override
    public void changePassword(String userid, String old_password, String new_password, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/users/password", callback, "userid", userid, "old_password", old_password, "new_password", new_password);
    }

    @Override
    public void getSecurityQuestion(String device, RequestDataCallback<BaseProtocol> callback) {
        get(BaseProtocol.class, "/api/users/security_question", callback, "device", device);
    }

    @Override
    public void loadFastWords(PellaTixListP pellaTixListP, RequestDataCallback<PellaTixListP> callBack) {
        get(PellaTixListP.class, "/api/fast_words", callBack, FIELDS, pellaTixListP);
    }

    @Override
    public void getFastWords(PellaTixListP pellaTixListP, String type, RequestDataCallback<PellaTixListP> callBack) {
        get(PellaTixListP.class, "/api/fast_words", callBack, FIELDS, pellaTixListP, "type", type);
    }

    @Override
    public void saveFastWords(PellaTixListP pellaTixListP, String device_id, RequestDataCallback<PellaTixListP> callBack) {
        post(PellaTixListP.class, "/api/fast_words/create", callBack, FIELDS, pellaTixListP, "device_id", device_id);
    }

    @Override
    public void addFastWord(String content, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/fast_words/create", callback, "content", content);
    }

    @Override
    public void deletePellaTix(int id, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/fast_words/delete", callback, "id", id);
    }

    @Override
    public void applyVideoGoddess(RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/users/video_goddess_apply", callback);
    }

    @Override
    public void deleteAccount(String token, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/users/cancellation", callback, "token", token);
    }

    @Override
    public void getDynamicConfig(RequestDataCallback<DynamicConfiguration> callback) {
        get(DynamicConfiguration.class, "/api/feeds/new", callback);
    }

    @Override
    public void getCometUrl(RequestDataCallback<CometUrl> callback, int version) {
        get(CometUrl.class, "/api/ws/create", callback, "version", version);
    }

    @Override
    public void checkPluginUpdate(String attachments, RequestDataCallback<PluginUpdateP> callback) {
        get(PluginUpdateP.class, "/api/soft_versions/plugin_upgrade", callback, "attachments", attachments);
    }

    @Override
    public void loadAirDrops(String scene, String sceneId, String level, RequestDataCallback<AirDropListP> callback) {
        get(AirDropListP.class, "/api/activities/airdrops", callback, "scene", scene, "scene_id", sceneId, "level", level);
    }

    @Override
    public void getDynamicShare(String dynamic_id, RequestDataCallback<Dynamic> callback) {
        get(Dynamic.class, "/api/feeds/share", callback, "feed_id", dynamic_id);
    }

    @Override
    public void uploadIdCard(String image, String identity_id, String alarm, String surplus, RequestDataCallback<UploadIdCard> callback) {
        post(UploadIdCard.class, "/api/users/id_card", callback, "image", image, "identity_id", identity_id, "alarm", alarm, "surplus", surplus);
    }

    @Override
    public void submitRealPersonAuth(String image, String vedio, String identity_id, String real_name, RequestDataCallback<RealPersonAuth> callback) {
        post(RealPersonAuth.class, "/api/users/real_person_auth", callback, "image", image, "vedio", vedio, "identity_id", identity_id, "real_name", real_name);
    }

    @Override
    public void loadDynamicsByType(String mainMessageType, DynamicListP dynamicListP, RequestDataCallback<DynamicListP> callback) {
        get(DynamicListP.class, "/api/feeds", callback, "main_message_type", mainMessageType, FIELDS, dynamicListP);
    }

    @Override
    public void submitSettings(Map<String, String> param, RequestDataCallback<GeneralResultP> callback) {
        post(GeneralResultP.class, "/api/users/update", callback, FIELDS, param);
    }

    @Override
    public void updateUser(User user, String isNew, RequestDataCallback<User> callback) {
        post(User.class, "/api/users/update", callback, FIELDS, user, "is_new", isNew);
    }

    @Override
    public void loginByToken(String auth_id, String error_msg, RequestDataCallback<User> callback) {
        post(User.class, "/api/users/one_click_login", new SessionCallback(callback), "auth_id", auth_id, "error_msg", error_msg);
    }

    @Override
    public void loginByPassword(String password, String error_msg, String isRegister, RequestDataCallback<User> callback) {
        post(User.class, "/api/users/login", new SessionCallback(callback), "password", password, "error_msg", error_msg, "is_register", isRegister);
    }

    @Override
    public void loginByAuthCode(String mobile, String authCode, RequestDataCallback<User> callback) {
        post(User.class, "/api/users/login", new SessionCallback(callback), "mobile", mobile, "auth_code", authCode);
    }

    @Override
    public void fetchUser(String key, String value, String extra, RequestDataCallback<User> callback) {
        get(User.class, "/api/users/profile", new SessionCallback(callback), key, value, "extra", extra);
    }

    @Override
    public void fetchUser(RequestDataCallback<User> callback) {
        get(User.class, "/api/users/profile", new SessionCallback(callback));
    }

    @Override
    public void registerUser(String username, String password, String phone, String isRegister, RequestDataCallback<User> callback) {
        post(User.class, "/api/users/register", new SessionCallback(callback), "username", username, "password", password, "mobile", phone, "is_register", isRegister);
    }

    @Override
    public void thirdPartyLogin(ThirdLogin thirdLogin, RequestDataCallback<User> callback) {
        post(User.class, "/api/users/third_auth", new SessionCallback(callback), FIELDS, thirdLogin);
    }

    @Override
    public void updateProfile(Map<String, String> param, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/users/update", callback, FIELDS, param);
    }

    @Override
    public void logoutUser(RequestDataCallback<GeneralResultP> callback) {
        post(GeneralResultP.class, "/api/users/logout", new RequestDataCallback<GeneralResultP>(true) {
            @Override
            public void dataCallback(int code, GeneralResultP obj) {
                if (isOk(obj)) {
                    endSession();
                }
                if (callback != null) {
                    callback.deliver(code, obj);
                }
            }
        });
    }

    @Override
    public void getLevelInfo(int userLevel, RequestDataCallback<BaseProtocol> callback) {
        get(BaseProtocol.class, "/api/users/level", callback, "user_level", userLevel);
    }

    @Override
    public void checkUpdate(RequestDataCallback<GeneralResultP> callback) {
        get(GeneralResultP.class, "/api/soft_versions/upgrade", callback);
    }

    @Override
    public void getDynamicComment(String FriendId, RequestDataCallback<DynamicComment> callback) {
        get(DynamicComment.class, "/api/feeds/comment_list", callback, "feed_id", FriendId);
    }

    @Override
    public void publishComment(String FriendId, String Text, String tag, String news, String permission, RequestDataCallback<DynamicComment> callback) {
        post(DynamicComment.class, "/api/feeds/comment", callback, "feed_id", FriendId, "user_id", Text, "to_user_id", tag, "pid", news, "content", permission);
    }

    @Override
    public void deleteDynamic(String dynamicFriendId, RequestDataCallback<GeneralResultP> callback) {
        post(GeneralResultP.class, "/api/feeds/delete", callback, "feed_id", dynamicFriendId);
    }

    @Override
    public void bindPhone(String phone_number, String phone_country, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/users/bind_mobile", callback, "phone_number", phone_number, "phone_country", phone_country);
    }

    @Override
    public void removeGuard(int guard_type, String reason, int gift_name, RequestDataCallback<GuardRemove> callback) {
        post(GuardRemove.class, "/api/guards/remove", callback, "guard_type", guard_type, "reason", reason, "gift_name", gift_name);
    }

    @Override
    public void getLiveStatus(String id, RequestDataCallback<BaseProtocol> callback) {
        get(BaseProtocol.class, "/api/users/live_status", callback, "id", id);
    }

    @Override
    public void getRelation(int topId, int type, RequestDataCallback<BaseProtocol> callback) {
        get(BaseProtocol.class, "/api/friends/relation", callback, "top_id", topId, "type", type);
    }

    @Override
    public void saveUserInfo(Map<String, String> userInfo, RequestDataCallback<User> callback) {
        post(User.class, "/api/users/update", callback, FIELDS, userInfo);
    }

    @Override
    public void getAirDropActivities(String scene, String sceneId, RequestDataCallback<AirDropActivities> callback) {
        get(AirDropActivities.class, "/api/activities/airdrop_activities", callback, "scene", scene, "scene_id", sceneId);
    }

    @Override
    public void loadTopicSquare(int topicId, FeedsListP feedsListP, RequestDataCallback<TopicSquareDetailP> callBack) {
        get(TopicSquareDetailP.class, "/api/talks/feed_list", callBack, "topic_id", topicId, FIELDS, feedsListP);
    }

    @Override
    public void getTopicSquare(String id, RequestDataCallback<TopicSquareP> callback) {
        get(TopicSquareP.class, "/api/talks/detail", callback, "id", id);
    }

    @Override
    public void getTopicSquareList(TopicSquareP page, RequestDataCallback<TopicSquareP> callback) {
        get(TopicSquareP.class, "/api/talks", callback, FIELDS, page);
    }

    @Override
    public void bindRing(HashMap<String, String> params, RequestDataCallback<Ring> callback) {
        post(Ring.class, "/api/chats/ring", callback, FIELDS, params);
    }

    @Override
    public void reportDynamic(String dynamic_friend_id, RequestDataCallback<GeneralResultP> callback) {
        post(GeneralResultP.class, "/api/feeds/report", callback, "feed_id", dynamic_friend_id);
    }

    @Override
    public void getFishes(int numberOfLimit, String height, RequestDataCallback<FishesP> callback) {
        get(FishesP.class, "/api/users/fishes", callback, "number_of_limit", numberOfLimit, "height", height);
    }

    @Override
    public void callRawApi(String content, RequestDataCallback<ApiResult> callback) {
        post(ApiResult.class, "/api/client/report_info", callback, "content", content);
    }

    @Override
    public void updateUserInfo(String age, String interests, String location, RequestDataCallback<User> callback) {
        post(User.class, "/api/users/update", callback, "age", age, "interests", interests, "location", location);
    }

    @Override
    public void exchangeRing(String dataObj, int member_id, String production_number, RequestDataCallback<Ring> callback) {
        post(Ring.class, "/api/chats/ring_exchange", callback, "data_obj", dataObj, "member_id", member_id, "production_number", production_number);
    }

    @Override
    public void buyRing(String headers, int cache_file_object, RequestDataCallback<Ring> callback) {
        post(Ring.class, "/api/chats/ring_buy", callback, "headers", headers, "cache_file_object", cache_file_object);
    }

    @Override
    public void requestSmsToken(String phone_country, String phone_number, String type, RequestDataCallback<SmsToken> callback) {
        post(SmsToken.class, "/api/users/send_auth_code", callback, "phone_country", phone_country, "mobile", phone_number, "type", type);
    }

    @Override
    public User getCachedUser() {
        return currentUser;
    }

    private final java.util.Map<String, AlbumListP> albums = new java.util.concurrent.ConcurrentHashMap<String, AlbumListP>();
    private volatile User currentUser = null;

    /**
     * Forgets the session: later requests go out without it.
     */
    public void endSession() {
        currentUser = null;
        http().updateCommonField("sid", null);
    }

    /**
     * Passes on a user answer; an accepted one becomes the current user, and the session it
     * carries goes with every later request.
     */
    private class SessionCallback extends RequestDataCallback<User> {
        private final RequestDataCallback<User> callback;

        SessionCallback(RequestDataCallback<User> callback) {
            super(true);
            this.callback = callback;
        }

        @Override
        public void dataCallback(int code, User user) {
            if (isOk(user)) {
                currentUser = user;
                if (!android.text.TextUtils.isEmpty(user.getSid())) {
                    http().updateCommonField("sid", user.getSid());
                }
            }
            if (callback != null) {
                callback.deliver(code, user);
            }
        }
    }

    @Override
    public void uploadClientId(String cid, RequestDataCallback<GeneralResultP> callback) {
        post(GeneralResultP.class, "/api/users/client_id", callback, "client_id", cid);
    }

    @Override
    public void cancelAccount(String userId, RequestDataCallback<GeneralResultP> callback) {
        post(GeneralResultP.class, "/api/users/cancellation", callback, "user_id", userId);
    }

    @Override
    public void recoverAccount(String userId, RequestDataCallback<User> callback) {
        post(User.class, "/api/users/relieve_cancellation", new SessionCallback(callback), "user_id", userId);
    }

    @Override
    public void reportFish(int fishId, String clickFrom, String type, RequestDataCallback<GeneralResultP> callback) {
        post(GeneralResultP.class, "/api/fishes/report", callback, "id", fishId, "click_from", clickFrom, "type", type);
    }

    @Override
    public void requestApiUrl(String url, RequestDataCallback<ApiResult> callback) {
        get(ApiResult.class, url, callback);
    }

    @Override
    public void fetchGeneralResult(RequestDataCallback<GeneralResultP> callback) {
        get(GeneralResultP.class, "/api/users/general", callback);
    }

    @Override
    public void updateDisturbStatus(boolean disturb, RequestDataCallback<User> callback) {
        post(User.class, "/api/users/disturb", callback, "disturb_status", disturb);
    }

    @Override
    public void follow(int userId, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/friends/follow", callback, "user_id", userId);
    }

    @Override
    public void unfollow(int userId, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/friends/unfollow", callback, "user_id", userId);
    }

    @Override
    public void blockUser(int userId, RequestDataCallback<GeneralResultP> callback) {
        post(GeneralResultP.class, "/api/friends/black", callback, "user_id", userId);
    }

    @Override
    public void unblockUser(int userId, RequestDataCallback<GeneralResultP> callback) {
        post(GeneralResultP.class, "/api/friends/unblack", callback, "user_id", userId);
    }

    @Override
    public void deleteFeed(String feedId, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/feeds/delete", callback, "feed_id", feedId);
    }

    @Override
    public void deleteComment(String commentId, RequestDataCallback<DynamicComment> callback) {
        post(DynamicComment.class, "/api/feeds/comments/delete", callback, "comment_id", commentId);
    }

    @Override
    public void loadLikes(DynamicListP page, String feedId, RequestDataCallback<DynamicListP> callback) {
        get(DynamicListP.class, "/api/feeds/likes", callback, "feed_id", feedId, FIELDS, page);
    }

    @Override
    public void loadComments(DynamicListP page, String feedId, RequestDataCallback<DynamicListP> callback) {
        get(DynamicListP.class, "/api/feeds/comments", callback, "feed_id", feedId, FIELDS, page);
    }

    @Override
    public void getDynamicDetail(String feedId, RequestDataCallback<Dynamic> callback) {
        get(Dynamic.class, "/api/feeds/detail", callback, "feed_id", feedId);
    }

    @Override
    public void requestFeeds(String path, DynamicListP page, RequestDataCallback<DynamicListP> callback) {
        get(DynamicListP.class, path, callback, FIELDS, page);
    }

    @Override
    public void getNotices(DynamicListP page, RequestDataCallback<DynamicListP> callback) {
        get(DynamicListP.class, "/api/feeds/notices", callback, FIELDS, page);
    }

    @Override
    public void ring(String type, int userId, String feedId, RequestDataCallback<Ring> callback) {
        post(Ring.class, "/api/chats/ring", callback, "type", type, "user_id", userId, "feed_id", feedId);
    }

    @Override
    public void deleteFriend(String userId, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/friends/delete", callback, "user_id", userId);
    }

    @Override
    public void setGuardSetting(int type, int opened, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/guards/setting", callback, "type", type, "status", opened);
    }

    @Override
    public void bindWeixin(String openId, String nickname, String avatar, RequestDataCallback<User> callback) {
        post(User.class, "/api/users/bind_weixin", callback, "openid", openId, "nickname", nickname, "avatar_url", avatar);
    }

    @Override
    public void deleteAlbum(String albumId, RequestDataCallback<GeneralResultP> callback) {
        post(GeneralResultP.class, "/api/albums/delete", callback, "id", albumId);
    }

    @Override
    public AlbumListP addAlbum(String url) {
        return postSync(AlbumListP.class, "/api/albums/create", "image_url", url);
    }

    @Override
    public void updateAlbumOrder(String ids, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/albums/sort", callback, "ids", ids);
    }

    @Override
    public void applyForGoddess(RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/users/apply_goddess", callback);
    }

    @Override
    public void cancelCall(int userId, RequestDataCallback<BaseProtocol> callback) {
        follow(userId, callback);
    }

    @Override
    public void bindPushToken(String token, RequestDataCallback<GeneralResultP> callback) {
        post(GeneralResultP.class, "/api/users/push_token", callback, "push_token", token);
    }

    @Override
    public void sendGuestPushToken(String token, RequestDataCallback<GeneralResultP> callback) {
        post(GeneralResultP.class, "/api/devices/push_token", callback, "push_token", token);
    }

    @Override
    public void report(Map<String, String> fields, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/reports/create", callback, FIELDS, fields);
    }

    @Override
    public void loadTopicDynamics(String topicId, DynamicListP page, RequestDataCallback<DynamicListP> callback) {
        get(DynamicListP.class, "/api/topics/feeds", callback, "topic_id", topicId, FIELDS, page);
    }

    @Override
    public void randomNickname(RequestDataCallback<User> callback) {
        post(User.class, "/api/users/random_nickname", callback);
    }

    @Override
    public void likeAudio(String userId, String type, RequestDataCallback<Like> callback) {
        post(Like.class, "/api/users/like", callback, "user_id", userId, "type", type);
    }

    @Override
    public void setRemark(String userId, String remark, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/friends/remark", callback, "user_id", userId, "remark", remark);
    }

    @Override
    public void getDynamicStatus(int userId, RequestDataCallback<Dynamic> callback) {
        get(Dynamic.class, "/api/feeds/forbidden_status", callback, "user_id", userId);
    }

    @Override
    public void updateDynamicStatus(int userId, int status, RequestDataCallback<Dynamic> callback) {
        post(Dynamic.class, "/api/feeds/forbidden", callback, "user_id", userId, "status", status);
    }

    @Override
    public void sendMatchedMessage(String userIds, String audioUrl, int option, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/user_search/online_pairing", callback, "user_ids", userIds, "audio_url", audioUrl, "option", option);
    }

    @Override
    public void likeAlbum(String albumId, RequestDataCallback<Like> callback) {
        post(Like.class, "/api/albums/like", callback, "album_id", albumId);
    }
}
