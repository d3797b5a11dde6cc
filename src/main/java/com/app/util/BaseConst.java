package com.app.util;

/**
 * Serves only as a namespace. It declares no methods and no instance fields, and every nested
 * class is static, so each value is reached through the class name without creating any object.
 */
public class BaseConst {

    /**
     * Kept as text rather than a number, so the trailing zero of 2.0 survives wherever the value
     * is joined into a string or compared with String.equals.
     */
    public static final String API_VERSION = "2.0";
    /**
     * A plain int constant, so it can be used directly in arithmetic or as a switch case label.
     * Its unit is not stated here, so read how each caller uses it before changing it; the value
     * 500 is compiled into every class that reads it.
     */
    public static final int UPDATE_UI_TIME = 500;
    /**
     * Its value is its own field name in lowercase snake case, the pattern most string fields in
     * this class follow. Matching is on the exact, case-sensitive text, so renaming the field is
     * harmless, while editing the string changes what it matches.
     */
    public static final String AUTH_VERSION = "auth_version";

    /**
     * The only field here without final. Any code can assign it, and every later reader sees the
     * newest value. Because it is not a compile-time constant, it is read at run time instead of
     * being copied into callers, and it cannot serve as a switch case label.
     */
    public static String AGORA_APP_ID = "YOUR_AGORA_APP_ID";

    public static final String TEENAGERS_TIME = "teenagers_time";
    public static final String TEENAGES_PWD_KEY = "teenages_pwd_key";

    /**
     * The value carries a client_ prefix that the field name lacks, so a search by name and a
     * search by value turn up different text.
     */
    public static final String USER_LOG_CAN_WRITE = "client_user_log_can_write";

    /**
     * The create guide has two separate keys, one ending in _time and one beginning with show_.
     * They are distinct strings, so they never compare equal and each stands on its own.
     */
    public static final String CREATE_DYNAMIC_GUIDE_TIME = "create_dynamic_guide_time";
    /**
     * A field with this same name sits in EventBus as the int 16. The two differ in type, and the
     * class name used to qualify the reference decides which one a caller gets.
     */
    public static final String SHOW_DYNAMIC_NOTICE_COUNT = "show_dynamic_notice_count";
    public static final String SHOW_FOLLOW_DYNAMIC_NOTICE = "show_follow_dynamic_notice";
    public static final String SHOW_CREATE_DYNAMIC_GUIDE = "show_create_dynamic_guide";
    public static final String FIRST_NEW_CHAT_LIST_GUIDE = "first_new_chat_list_guide";
    public static final String LIVE_LIST_FIRST = "live_list_first";

    public static final String NEED_SHOW_UPLOAD_AVATAR_TIP = "need_show_upload_avatar_tip";
    /**
     * These two keys differ only in their last segment, live versus family. A check against one
     * never matches the other.
     */
    public static final String IS_SUPPORT_AIRDROP_LIVE = "is_support_airdrop_live";
    public static final String IS_SUPPORT_AIRDROP_FAMILY = "is_support_airdrop_family";
    public static final String THROW_BALL_NOTICE = "throw_ball_notice";

    /**
     * Holds exactly the same text as OTHER.PAY_DIAMONDS_NO_TIP_NEXT, so String.equals treats the
     * two as one key. Editing one string without the other makes them two different keys.
     */
    public static final String PAY_DIAMONDS_NO_TIP_NEXT = "pay_diamonds_no_tip_next";
    public static final String OPEN_CAMERA = "open_camera";
    public static final String USER_VOICE_AUTO_PLAY = "user_voice_auto_play";
    public static final String P2P_VIDEO_GUIDE = "p2p_video_guide";

    /**
     * These three state keys follow the lowercase-name pattern exactly. A key written elsewhere as
     * a literal string must match this text character for character to refer to the same thing.
     */
    public static final String CAMERA_IS_USED = "camera_is_used";
    public static final String MUTE_AUDIO = "mute_audio";
    public static final String OPEN_AUDIO_SPEAKER = "open_audio_speaker";
    /**
     * Differs from P2P_VIDEO_GUIDE only by the should_ prefix, so the two strings never compare
     * equal.
     */
    public static final String SHOULD_P2P_VIDEO_GUIDE = "should_p2p_video_guide";
    /**
     * Shares the FAMILY_ID stem with SystemId.FAMILY_ID, but that field is the int 3 while this
     * one is a string key, so one cannot stand in for the other.
     */
    public static final String FAMILY_ID_HAS_CHANGED = "family_id_has_changed";

    public static class Scheme {
        public static final String APP_GO_BACK = "app://go_back";
        public static final String APP_MAIN_HOME = "app://main/home";

        /**
         * Go by the value: this route ends in /send. FromType.SEND_REDPACKET and
         * ChatInputMenu.SENDREDPACKET hold the different text send_redpacket, so none of the three
         * equals another.
         */
        public static final String APP_RED_PACKET_DIALOG = "app://red_packet/send";

        public static final String APP_DYNAMIC_LIST = "app://dynamic/list";

        public static final String APP_COMPLAIN = "app://complain";
        public static final String APP_ADVISES = "app://advises";
        public static final String APP_ALBUMS = "app://albums";
        public static final String APP_ABOUT_US = "app://about_us";

        public static final String APP_MEDAL_WALL = "app://medals";

        public static final String APP_FAMILY_AUTH_LIST = "app://family/auth_list";
        public static final String APP_FAMILY_TAB = "app://family/tab";
        public static final String APP_FAMILY_CHATS = "app://family/chats";
        public static final String APP_FAMILY_CREATE = "app://family/create";
        public static final String APP_FAMILY_DETAIL = "app://family/detail";
        public static final String APP_VOICE_ROOMS_CREATE = "app://voice_room/create";
        public static final String APP_THROW_BALL = "app://dialogs/throw_ball";
        public static final String USER_DIALOG = "app://users/dialog";

        public static final String APP_ONLINE_SERVICE = "app://online_service";

        public static final String APP_USERS_LOGIN = "app://users/login";
        public static final String APP_USERS_PROFILE = "app://users/profile";
        public static final String APP_USER_COMPLETE_PROFILE = "app://users/complete_profile";
        public static final String APP_USERS_REAL_PERSON_AUTH = "app://users/real_person_auth";
        public static final String USERS_BIND_MOBILE = "app://users/bind_mobile";

        public static final String APP_USERS_BIND_WEIXIN = "app://users/bind_weixin";
        public static final String APP_USERS_LOGOUT = "app://users/logout";
        public static final String APP_USERS_IDCARD_AUTH = "app://users/idcard_auth";
        public static final String APP_USER_BANNED = "app://users/banned";
        public static final String APP_RELIEVE_CANCELLATION = "app://relieve/cancellation";
        public static final String APP_USERS_EDIT_PROFILE = "app://users/edit_profile";
        public static final String APP_USERS_EDIT_AVATAR = "app://users/edit_avatar";
        public static final String APP_USERS_RECOMMEND = "app://users/recommend";
        public static final String APP_USERS_AUDIO_TAG = "app://users/audio_tag";
        public static final String APP_REAL_PERSON_REMAKE = "app://real_person/remake";
        public static final String APP_USER_CANCELLATION = "app://users/cancellation";
        public static final String APP_USERS_ROOM = "app://users/room";
        public static final String APP_USERS_BEAUTY_PROPERTIES = "app://users/beauty_properties";
        public static final String APP_MEET_PERMISSION_SETTING = "app://meet_permission_setting";
        public static final String APP_USERS_COVER_VIDEO = "app://users/cover_video";
        public static final String APP_USERS_NOBLE_SETTING = "app://users/noble_setting";
        public static final String APP_USERS_QUICK_REPLY = "app://users/quick_reply";
        public static final String APP_USERS_FEE_SET = "app://users/fee_set";
        public static final String APP_USERS_TASK_CENTER = "app://users/task_center";

        public static final String APP_GUARDS = "app://guards";
        public static final String APP_GUARDS_RANKING = "app://guards/ranking";

        public static final String APP_GIFTS = "app://gifts";
        public static final String APP_GIFTS_HISTORIES = "app://gifts/histories";

        public static final String APP_FEEDS_CREATE = "app://feeds/create";
        /**
         * Holds the same text as APP_FEEDS_DETAIL on the next line, so a route compared against
         * either constant matches both.
         */
        public static final String APP_FEED_DETAIL = "app://feeds/detail";
        public static final String APP_FEEDS_DETAIL = "app://feeds/detail";
        public static final String APP_USERS_FEEDS = "app://users/feeds";
        public static final String APP_USERS_SETTING = "app://users/setting";
        public static final String APP_USERS_NEAR = "app://users/near";

        /**
         * The friend routes spell the segment firends in both field name and value. Because routes
         * match by exact text, every place that builds or checks these routes must use the same
         * spelling. APP_USERS_BLACKLIST below is a separate route from APP_FIRENDS_BLACKS.
         */
        public static final String APP_FIRENDS = "app://firends";
        public static final String APP_FIRENDS_FANS = "app://firends/fans";
        public static final String APP_FIRENDS_FOLLOW = "app://firends/follow";
        public static final String APP_FIRENDS_BLACKS = "app://firends/blacks";
        public static final String APP_USERS_BLACKLIST = "app://users/blacklist";
        public static final String APP_USERS_VISITORS = "app://users/visitors";
        public static final String APP_FIRENDS_INTIMATE = "app://firends/intimate";
        public static final String APP_CHATS_SEND = "app://chats/send";

        public static final String APP_DIALOGS_CALL = "app://dialogs/call";
        public static final String APP_DIALOGS_FAST = "app://dialogs/fast";

        public static final String APP_GROUPS_LIST = "app://groups/list";
        public static final String APP_GROUPS_ENTER = "app://groups/enter";

        public static final String APP_ROOMS_ENTER_ROOM = "app://rooms/enter_room";
        public static final String APP_INVITE = "app://invite";
        public static final String APP_OPEN_NOTICE = "app://open_notice";
        public static final String APP_NOTIFY_PERMISSION_SETTING = "app://notify_permission_setting";
        public static final String APP_VOICE_ROOMS_ENTER = "app://voice_rooms/enter";
        public static final String APP_DAILY_BONUS = "app://daily_bonus";
        public static final String APP_DIALOGS_DETAIL = "app://dialogs/detail";
        public static final String APP_TOPIC_LIST = "app://topic/list";
        /**
         * A single-segment route. Like the others around it, it has no query string, so any extra
         * parameters would have to be carried separately from this text.
         */
        public static final String APP_VIDEO_DATING = "app://video_dating";

        public static final String APP_MY_AUTH = "app://users/my_auth";

        public static final String APP_TOAST = "app://toast";

        public static final String APP_ADOLESCENT_MODEL = "app://adolescent_model";

        /**
         * The app upgrade route ends in upgrades, while the server path API.API_SOFT_VERSIONS ends
         * in upgrade. They are unrelated strings in different classes, and neither is derived from
         * the other.
         */
        public static final String APP_PLUGIN_BEAUTY_UPGRADE = "app://plugin_beauty_upgrade";
        public static final String APP_SOFT_VERSIONS_UPGRADES = "app://soft_versions/upgrades";

    }

    /**
     * Short model names. Most values equal their field names in lowercase, but FULL_VOICE_ROOM
     * holds full_voice_room_v1 and VOICE_ROOM_CHAT holds voice_room_chats, so match against the
     * value rather than the name.
     */
    public static class Model {
        public static final String ORDER = "order";
        public static final String OPERATION = "operation";
        public static final String NOTIFY = "notify";
        public static final String MEDAL = "medal";  //勋章
        public static final String FAMILY = "family";
        public static final String CHAT = "chat"; //消息
        public static final String POPUP = "popup";
        public static final String TELEVISION = "television"; //弹弹
        /**
         * The plural chat model names line up with server resources: room_chats with
         * /live/room_chats, group_chats with /api/group_chats, family_chats with
         * /api/family_chats, and voice_room_chats with /api/voice_room_chats.
         */
        public static final String ROOM_CHATS = "room_chats";
        public static final String AIRDROP = "airdrop"; //飞机空投
        public static final String INTERACTION = "interaction";//动态互动消息
        public static final String LIVE_FIGHT = "live_fight";
        public static final String ROOM_RANK = "room_rank";   //直播间排行榜
        public static final String ROOM = "room";
        public static final String RED = "red";
        public static final String GIFT = "gift";

        public static final String VOICE_ROOM = "voice_room"; // 语音房信息
        public static final String DIALOG = "dialog";
        public static final String SYSTEM_NOTIFY = "system_notify";
        /**
         * The _v1 suffix is part of the text, so a name without it, or with another version
         * number, does not equal this constant.
         */
        public static final String FULL_VOICE_ROOM = "full_voice_room_v1"; // 满麦
        public static final String GROUP = "group";
        public static final String GROUP_CHATS = "group_chats";
        public static final String FAMILY_CHATS = "family_chats";
        public static final String VOICE_ROOM_CHAT = "voice_room_chats"; // 语音房历史消息
    }


    /**
     * Event codes are plain ints with no enum type, so any int can be passed where one is
     * expected. The values run from 6 up to 62 and are declared out of numeric order, so scan the
     * whole class before choosing the number for a new code.
     */
    public static class EventBus {

        public static final int UPDATE_UN_READ_COUNT = 10;                     //更新未读消息

        public static final int DYNAMIC_UPDATE = 10;

        public static final int SHOW_DELAY_TOAST = 15; // 延期提示

        public static final int HIDE_DYNAMIC_NOTICE_COUNT = 17;  //隐藏动态消息数量
        public static final int REFRESH_DYNAMIC_DATA = 18; // 强制刷新动态列表
        /**
         * Declared after its partner but numbered before it: 16 shows the count and 17 hides it,
         * with REFRESH_DYNAMIC_DATA taking 18.
         */
        public static final int SHOW_DYNAMIC_NOTICE_COUNT = 16;               //显示未读动态消息数量

        public static final int CHAT_QUIK_REPLY_GUIDE = 51;

        /**
         * Three adjacent codes: 19 for the family sign-in refresh, then 20 to wait on throw ball
         * and 21 to close it.
         */
        public static final int REFRESH_FAMILY_SING_IN = 19;
        public static final int CLOSE_THROW_BALL = 21;
        public static final int WAIT_THROW_BALL = 20;

        /**
         * The speed dating codes are 8 here and 6 for CLOSE_SPEED_DATING further down, with
         * APP_RECEPTION taking 7 between them. Nearby family and call codes jump to 40 and 42.
         */
        public static final int BACKEND_SPEED_DATING = 8;
        public static final int APP_RECEPTION = 7;
        public static final int VIDEO_CALL_HANG_UP = 42;
        public static final int DELETE_FAMILY_CHAT = 40;
        public static final int CLOSE_VOICE_ROOM_DIALOG = 52;

        /**
         * The three scroll states take the consecutive values 31, 32 and 33, and the click refresh
         * takes 34. A receiver can tell them apart only by these exact numbers.
         */
        public static final int SCROLL_STATE_IDLE = 31;    // 停止滚动
        public static final int SCROLL_STATE_DRAGGING = 32;   // 正在被外部拖拽,一般为用户正在用手指滚动
        public static final int SCROLL_STATE_SETTLING = 33;     // 自动滚动开始
        public static final int FRAGMENT_CLICK_REFRESH = 34;           // 点击刷新

        /**
         * The fans tip pair runs show 37, hide 38, and the person red tip follows at 39.
         */
        public static final int HIDE_NEW_FANS_TIP = 38;
        public static final int SHOW_NEW_FANS_TIP = 37;
        public static final int UPDATE_PERSON_RED_TIP = 39;
        /**
         * The guard settings window codes are a pair, 56 to hide and 57 to show. The voice room
         * and call codes from 60 to 62 close the range, with 62 the highest code here.
         */
        public static final int RAIN_VIEW_START = 55;
        public static final int HIDE_MY_GUARD_SETTING_WINDOWS = 56;
        public static final int VISABLE_MY_GUARD_SETTING_WINDOWS = 57;
        public static final int VOICE_ROOM_PREVIEW_BG = 60;
        public static final int VOICE_ROOM_WIDTH_FINISH = 61;
        public static final int CALL_DIALOG_SHOW_FLOAT_WINDOW = 62;

        /**
         * Fills the gap at 58 between the guard window codes and SELECT_COMMON_WORD_MANAGE at 59.
         */
        public static final int DYNAMIC_UPDATE_FINISH = 58;
        public static final int SELECT_COMMON_WORD_MANAGE = 59;

        /**
         * These five are declared in falling order, 30 down to 26. The follow-dynamic notice pair
         * uses 28 to show and 29 to hide.
         */
        public static final int UPDATE_HOME_MESSAGE = 30;
        public static final int HIDE_F0LLOW_DYNAMIC_NOTICE = 29;
        public static final int SHOW_F0LLOW_DYNAMIC_NOTICE = 28;
        public static final int EVENT_CHANGE_TAB_CHAT = 27;
        public static final int EVENT_UPDATE_DISTURB = 26;               //更新免打扰逻辑

        /**
         * The gift panel codes count down as declared: 25 for a tab change, 24 to hide, 23 to
         * show.
         */
        public static final int MAIN_GIFT_VIEW_TAB_CHANGE = 25;
        public static final int MAIN_GIFT_VIEW_HIDE = 24;       // 礼物面板隐藏
        public static final int MAIN_GIFT_VIEW_SHOW = 23;       // 礼物面板显示
        public static final int UPDATE_CHAT_LIST = 24;

        /**
         * Sits at 41, between DELETE_FAMILY_CHAT at 40 and VIDEO_CALL_HANG_UP at 42 above.
         */
        public static final int HIDE_JOIN_FAMILY_TIP = 41;

        /**
         * Declared in the opposite order to their values: entering again is 44, cancelling the
         * apply is 43.
         */
        public static final int FAMILY_VOICE_ROOM_ENTER_AGAIN = 44;
        public static final int FAMILY_VOICE_ROOM_CANCLE_APPLY = 43;

        /**
         * Six consecutive codes from 45 to 50, running from sign-in success through the family
         * audience code.
         */
        public static final int SIGN_IN_SUCCESS = 45;
        public static final int HIDE_GUIDE_COMPLETE_PROFILE_INFO = 46;
        public static final int GOTO_HOME = 47;
        public static final int GOTO_CHAT_LIST = 48;
        public static final int FAMILY_TRANSFER_SUCCESS = 49;     // 家族转让
        public static final int FAMILY_AUDIENCE_GOTO_LIVE = 50;

        public static final int CLOSE_SPEED_DATING = 6;
        /**
         * Pairs with EXIT_FAMILY_CLOSE_LANTAREN on the next line: 53 for the exit and 54 for
         * hiding the description.
         */
        public static final int HIDE_FAMILY_CLOSE_LANTAREN_DES = 54;

        public static final int EXIT_FAMILY_CLOSE_LANTAREN = 53;//退出家族或解散家族关闭语音房

    }

    public static class HandlerMessageWhat {

    }

    /**
     * Each value from 14 through 34 appears exactly once across these 21 codes, though they are
     * listed out of order. A new code therefore needs a number outside that range, such as 35.
     */
    public static class RequestCode {

        public static final int EDIT_ALBUM = 27;
        public static final int SELECT_VIDEO = 14;
        public static final int SELECT_IMAGE = 15;
        public static final int EDIT_MONOLOGUE = 16;
        public static final int EDIT_NICKNAME = 17;
        public static final int EDIT_TAGS = 18;
        public static final int EDIT_OCCUPATION = 19; // 编辑职业
        public static final int EDIT_AUDIO_TAG = 20;
        public static final int CHANGE_IMAGE = 22;
        public static final int EDIT_INFO = 26;
        public static final int LIVING_PHOTO = 21;
        /**
         * The identity codes sit at 23 and 24, with LIVING_PHOTO at 21 just above; all three fall
         * inside the 14 to 34 block.
         */
        public static final int HOLD_IDENTITY_AUTHENTICATION = 23;
        public static final int IDENTITY_AUTHENTICATION_AVATAR = 24;
        public static final int PREVIEW_IMAGE = 25;
        public static final int SELECT_COMMONWORDS = 28;
        public static final int GOTO_USER_DETAIL = 29;
        public static final int EDIT_REMARK = 30;
        public static final int AUDIO_QUICKREPLY_RESULT = 31;
        public static final int RESULT_REALPERSON_AUTH = 32;
        public static final int CREATE_VOICE_ROOM = 33;
        public static final int REPORT = 34;
    }


    /**
     * Fixed ids 1 through 5, one per constant and consecutive from ASSISTANT_ID to NOTIFY. As ints
     * they compare with ==, so an id read from elsewhere matches only when its number is
     * identical.
     */
    public static class SystemId {
        public static final int ASSISTANT_ID = 1;
        public static final int SERVICE_ID = 2;
        /**
         * The two family ids are adjacent: 3 for FAMILY_ID and 4 for the tourist variant.
         */
        public static final int FAMILY_ID = 3;
        public static final int FAMILY_ID_TOURIST = 4;
        public static final int NOTIFY = 5;//系统消息
    }

    /**
     * String tags; match them by value, since several differ from their field names. For example
     * FAMILY_MEMBER holds member, CHANGE_TOP_STATE holds setting_top, FAMILY_ACTION_TRANSFER holds
     * transfer and FROM_LIVE holds fromlive.
     */
    public static class FromType {
        /**
         * The first four values end in _fragment, and DEARFRIENDS holds dear_friend_fragment, with
         * an underscore and a singular friend.
         */
        public static final String FRIENDS = "friends_fragment";
        public static final String FANS = "fans_fragment";
        public static final String FOLLOW = "follow_fragment";
        public static final String DEARFRIENDS = "dear_friend_fragment";
        public static final String ALL = "all";
        public static final String CANCEL = "cancle";
        /**
         * The string report here is unrelated to RequestCode.REPORT, which is the int 34. Only the
         * field names match.
         */
        public static final String REPORT = "report";
        /**
         * The text gift is also held by ChatInputMenu.GIFT and Model.GIFT, so
         * value.equals(FromType.GIFT) is true for all three.
         */
        public static final String GIFT = "gift";
        public static final String INVITATION_REAL_AUTH = "invitation_real_auth";
        public static final String SEND_REDPACKET = "send_redpacket";
        public static final String FROM_DYNAMIC_DETAIL = "from_dynamic_detail";
        public static final String FROM_DYNAMIC = "from_dynamic";
        public static final String FROM_ALBUM = "from_album";
        public static final String FROM_ALBUM_PRE = "from_album_pre";
        public static final String FROM_AUDIO = "from_audio";
        /**
         * The dynamic actions share the dynamic_ prefix. DYNAMIC_COMMENT_REPORT differs from
         * DYNAMIC_REPORT by its extra comment_ segment, so the two never match.
         */
        public static final String DYNAMIC_DELETE = "dynamic_delete";
        public static final String DYNAMIC_COPY = "dynamic_copy";
        public static final String DYNAMIC_REPLY = "dynamic_reply";
        public static final String DYNAMIC_REPORT = "dynamic_report";
        public static final String DYNAMIC_COMMENT_REPORT = "dynamic_comment_report";
        public static final String FEED_FORBIDDEN = "feed_forbidden";
        /**
         * The family action tags mostly carry a family_ prefix, but FAMILY_MEMBER (member) and
         * FAMILY_ACTION_TRANSFER (transfer) do not.
         */
        public static final String FAMILY_APPLY = "family_apply";
        public static final String FAMILY_EXIT = "family_exit";
        public static final String FAMILY_MEMBER = "member";
        public static final String FAMILY_DISSOLVE = "family_dissolve";
        public static final String CHANGE_BLACK = "change_black";
        public static final String CHANGE_FOLLOW = "change_follow";
        public static final String USER_INFO = "user_info";
        public static final String FAMILY_UPDATE_AVATAR = "family_update_avatar";
        public static final String FAMILY_UPDATE_NICKNAME = "family_update_nickname";
        public static final String ADD_REMARK = "add_remark";
        public static final String LOOK_PERSON_INFO = "look_person_info";
        public static final String CHANGE_TOP_STATE = "setting_top";
        public static final String FAMILY_ACTION_TRANSFER = "transfer";
        public static final String FROM_LIVE = "fromlive";
    }

    /**
     * Three price keys end in _price. The chat scope values pair group or family with personal or
     * batch, giving groupchat_personal, groupchat_batch, familychat_personal and familychat_batch,
     * while groupmember_batch is separate.
     */
    public static class UserOption {
        public static final String CHAT_PRICE = "chat_price";
        public static final String VIDEO_PRICE = "video_price";
        public static final String AUDIO_PRICE = "audio_price";
        public static final String AUDIO_TAG = "audio_tag";
        public static final String GROUPMEMBER_BATCH = "groupmember_batch";
        public static final String GROUPCHAT_PERSONAL = "groupchat_personal";
        public static final String FAMILYCHAT_PERSONAL = "familychat_personal";
        public static final String GROUPCHAT_BATCH = "groupchat_batch";
        public static final String FAMILYCHAT_BATCH = "familychat_batch";
    }

    /**
     * Three values here, recommend, night_chat and near, are the same text as the matching fields
     * in HomeMenuStyle, so a string equal to one is equal to the other.
     */
    public static class RingFrom {
        public static final String PROFILE = "profile";
        public static final String ALBUM = "album";
        public static final String RECOMMEND = "recommend";
        public static final String NIGHT_CHAT = "night_chat";
        public static final String NEAR = "near";
        public static final String FEED = "feed";
        public static final String FEED_COMMENT = "feed_comment";
        public static final String GUIDE_RING = "guide_ring";
    }

    /**
     * NEWSET and ARTHURY hold newset and arthury; the other three values also occur in RingFrom.
     */
    public static class HomeMenuStyle {

        public static final String RECOMMEND = "recommend";
        public static final String NIGHT_CHAT = "night_chat";
        public static final String NEAR = "near";
        public static final String NEWSET = "newset";
        public static final String ARTHURY = "arthury";

    }

    /**
     * Joining a value here with _price gives a UserOption key: "video" + "_price" equals
     * UserOption.VIDEO_PRICE, and "audio" + "_price" equals UserOption.AUDIO_PRICE.
     */
    public static class CallType {
        public static final String VIDEO = "video";
        public static final String AUDIO = "audio";
    }

    /**
     * Ids 0 to 3 with NONE at 0. An int field that is never assigned defaults to 0 in Java, so it
     * reads as NONE without any explicit setting.
     */
    public static class XAgoraSence {
        public static final int NONE = 0;
        public static final int AGORA_DIALOG = 1;
        public static final int LIVE = 2;
        public static final int VOICE_ROOM = 3;

    }

    /**
     * Two exact strings; a value that is neither of them matches no constant here.
     */
    public static class RealnameAuthType {
        public static final String ALI_FACE_VERIFY = "ali_face_verify";
        public static final String NORMAL_VERIFY = "normal_verify";
    }

    /**
     * ASSISTANT carries an iv_ prefix that its neighbours lack. SENDREDPACKET holds
     * send_redpacket, the same text as FromType.SEND_REDPACKET.
     */
    public static class ChatInputMenu {

        public static final String VIDEO_CALL = "video_call";

        public static final String GIFT = "gift";

        public static final String IMAGE = "image";
        public static final String CAMERA = "camera";
        public static final String SENDREDPACKET = "send_redpacket";
        public static final String LOVE_FLOWER = "love_flower";
        public static final String TOPICS = "topics";
        public static final String CONVERSATION = "conversation";
        public static final String GUESSING_GAME = "guessing_game";
        public static final String DICE = "dice";

        public static final String ASSISTANT = "iv_assistant";
    }

    /**
     * Uses the same numbers 0 to 3 as XAgoraSence but forms a separate set. Because both are plain
     * ints, a value from one class passed where the other is expected compares equal and nothing
     * rejects it.
     */
    public static class QuickChat {
        public static final int NONE = 0;
        public static final int COMMON_WORDS = 1;
        public static final int TOPIC = 2;
        public static final int QUICK_VOICE = 3;
    }

    /**
     * Mixes string keys with two int values, a long array and a text prefix, so check a field's
     * type before reusing it.
     */
    public static class OTHER {
        public static final String LOGIN_AGREEMENT_CHECK = "login_agreement_check";
        public static final String SHOW_HOME_PERFECT_INFO_TIP = "home_perfect_info_tip";
        public static final String BACK_AUTHORITY_SETTING = "back_authority_setting";
        public static final String SYSTEM_REDPACKET_FLOATWINDOW = "system_redpacket_floatwindow";
        public static final String LAST_CLOSE_OPEN_NOTICE_TIME = "last_close_open_notice_time";
        public static final String LOOK_USER_AVATAR = "look_new_user_avatar";
        public static final String M_PRODUCTS_BILLS_HASCLICK="m_products_bills_hasclick";
        public static final String TASK="task_hasclick";
        public static final String M_INVITATION="m_invitation";

        /**
         * Same text as the top-level PAY_DIAMONDS_NO_TIP_NEXT. Every key in this run ends in
         * _diamonds_no_tip_next. The values shorten private to pri, and PAY_SEE_PRIVATE_IMG
         * shortens image to img, so build lookups from the fields, not from the names.
         */
        public static final String PAY_DIAMONDS_NO_TIP_NEXT = "pay_diamonds_no_tip_next";
        public static final String PAY_SEND_PRIVATE_IMAGE_DIAMONDS_NO_TIP_NEXT = "pay_send_pri_image_diamonds_no_tip_next";
        public static final String PAY_SEND_IMAGE_DIAMONDS_NO_TIP_NEXT = "pay_send_image_diamonds_no_tip_next";
        public static final String PAY_SEE_PRIVATE_IMG_DIAMONDS_NO_TIP_NEXT = "pay_see_pri_img_diamonds_no_tip_next";

        /**
         * The video pair follows the image pattern: pay_send_pri_video_... for sending and
         * pay_see_pri_video_... for seeing.
         */
        public static final String PAY_SEND_PRIVATE_VIDEO_DIAMONDS_NO_TIP_NEXT = "pay_send_pri_video_diamonds_no_tip_next";
        public static final String PAY_SEE_PRIVATE_VIDEO_DIAMONDS_NO_TIP_NEXT = "pay_see_pri_video_diamonds_no_tip_next";

        //聊天界面震动
        public static final int CHAT_VIBRATE_TIME = 1000;
        /**
         * The four entries add up to 700 (0 + 200 + 200 + 300), below the 1000 in
         * CHAT_VIBRATE_TIME. final fixes only the array reference: writing to an element changes
         * it for every reader. Unlike the other fields it is not a compile-time constant, so
         * callers read it at run time.
         */
        public static final long[] CHAT_VIBRATE_PATTERN = {0, 200, 200, 300};
        public static final String LOVE_FLOWER_CLICK = "love_flower_click";
        public static final String LOOK_ME_NUMBER = "look_me_number";

        //首次聊天
        public static final String FIRST_CHAT = "first_chat";
        /**
         * The call dialog value ends in _tag, unlike the voice room value beside it.
         * EventBus.CALL_DIALOG_SHOW_FLOAT_WINDOW is the int 62 and is unrelated in type.
         */
        public static final String FLOATWINDOW_VOICE_ROOM = "floatwindow_voice_room";
        public static final String FLOATWINDOW_CALL_DIALOG = "floatwindow_call_dialog_tag";
        public static final String CLOSE_CHAT_TIP = "close_chat_tip"; //是否显示关闭会话提示
        public static final String CHAT_PERFECT_INFO_TIP = "chat_perfect_info_tip"; //完善个人资料信息优质的会话提示
        /**
         * Ends in _list_first, the same shape as the top-level LIVE_LIST_FIRST key.
         */
        public static final String USERTRANSITION_LIST_FIRST = "usertransition_list_first";
        /**
         * Ends in _time, like LAST_CLOSE_OPEN_NOTICE_TIME above.
         */
        public static final String LAST_SHOW_REDPACKET_GUIDE_TIME = "last_show_redpacket_guide_time";

        // 语音回复占位提示文案
        public static final String CHAT_VOICE_REPLY_GUIDE = "voice_reply_guide";
        public static final String FAST_REPLY_TIP = "fast_reply_tip";

        // 最少几条语音才显示文案提示
        public static final int MIN_AUDIO_TIP = 1;
        /**
         * The value drops the chat_ prefix of the field name and reads
         * quick_reply_show_add_audio_tip. CHAT_QUICK_REPLY_VOICE_VIEW below holds
         * add_quick_voice_view, ordered differently from its name.
         */
        public static final String CHAT_QUICK_REPLY_SHOW_ADD_AUDIO_TIP = "quick_reply_show_add_audio_tip";

        public static final String CHAT_QUICK_REPLY_VOICE_VIEW = "add_quick_voice_view";

        public static final String VIDEO_IMG_PREFIX = "file://video";

    }

    /**
     * BEAUTY below holds the same three words with a beauty_ prefix, so "beauty_" +
     * BeautyOption.REDNESS equals BEAUTY.REDNESS.
     */
    public static class BeautyOption {
        public static final String LIGHTENING = "lightening";
        public static final String REDNESS = "redness";
        public static final String SMOOTHNESS = "smoothness";
    }

    /**
     * Field names and values line up in lowercase snake case. UID holds uid and USER_ID holds
     * user_id; these two never compare equal.
     */
    public static class User {
        public static final String UID = "uid";
        public static final String USER_ID = "user_id";
        public static final String VIP_EXPIRE_AT = "vip_expire_at";
        /**
         * The two expiry keys share the _expire_at ending; the second spells guid as written.
         */
        public static final String CHAT_INTIMACY_GUID_EXPIRE_AT = "chat_intimacy_guid_expire_at";
        public static final String AVATAR_URL = "avatar_url";
        public static final String NICKNAME = "nickname";
        public static final String MONOLOGUE = "monologue";
        /**
         * The three login keys share the login_ prefix, so each is distinct from USER_ID and
         * NICKNAME, which carry no prefix.
         */
        public static final String LOGIN_ACCOUNT_TYPE = "login_account_type";
        public static final String LOGIN_USER_NAME = "login_user_name";
        public static final String LOGIN_PASSWORD = "login_password";
        public static final String USER_JSON = "user_json";
        public static final String SEX = "sex";
        public static final String NOBLE = "noble";
        public static final String AGE = "age";
    }

    public static class BEAUTY {
        public static final String LIGHTENING = "beauty_lightening";
        public static final String REDNESS = "beauty_redness";
        public static final String SMOOTHNESS = "beauty_smoothness";
    }

    public static class API {


        // 版本更新
        public static final String API_SOFT_VERSIONS = "/api/soft_versions/upgrade";
        /**
         * The plugin path ends in plugin_upgrade, a sibling of the plain upgrade path above under
         * the same soft_versions segment.
         */
        public static final String API_PLUGIN_SOFT_VERSION = "/api/soft_versions/plugin_upgrade";

        // WebSocket Ticket 生成
        public static final String API_WS_CREATE = "/api/ws/create";

        // 客户端配置
        public static final String API_CLIENT_CONFIG = "api/client/config";
        /**
         * Sits under /api/client next to the config path. LIVE_CLIENT_USER_LOG far below also
         * starts with /api/client despite its LIVE prefix.
         */
        public static final String API_CLIENT_PUSH_REPORT = "/api/client/push_report";

        // 协议
        public static final String API_AGREEMENTS_PRIVACY = "/product_channels/privacy"; //隐私政策
        public static final String API_AGREEMENTS_USER = "/product_channels/agree"; // 用户协议

        /**
         * These four sit under /api/product_channels, whereas the agreement paths just above leave
         * out /api.
         */
        public static final String API_PRODUCT_CHANNELS_ABOUT = "/api/product_channels/about";
        public static final String API_PRODUCT_CHANNELS_PURVIEW_GUIDE = "/api/product_channels/purview_guide";
        public static final String API_PRODUCT_CHANNELS_PURVIEW_NOTIFY = "/api/product_channels/purview_notify";
        public static final String API_PRODUCT_CHANNELS_SHARE_INFO = "/api/product_channels/share_info";

        // 动态
        public static final String API_TALKS_RECOMMEND = "/api/talks/recommend";       //动态推荐
        /**
         * The talks paths sit under /api/talks, while the fields named API_DYNAMIC_* all point
         * under /api/feeds.
         */
        public static final String API_TALKS_FEED_LIST = "/api/talks/feed_list";
        public static final String API_DYNAMIC = "/api/feeds";
        public static final String API_DYNAMIC_FOLLOW = "/api/feeds/follow";       //发布关注列表
        public static final String API_FEEDS_CREATE = "/api/feeds/create";             //创建动态
        public static final String API_FEEDS_LIKE = "/api/feeds/like";             //点赞动态
        public static final String API_FEEDS_UNLIKE = "/api/feeds/unlike";             //取消点赞动态
        public static final String API_FEEDS_DELETE_COMMENT = "/api/feeds/delete_comment";             //删除评论
        public static final String API_FEEDS_FORBIDDEN = "/api/feeds/forbidden";       //动态权限提交
        public static final String API_FEEDS_NOTICES = "/api/feeds/notices";
        /**
         * Go by the value: this field points at /api/feeds/new, whatever its name suggests.
         */
        public static final String API_FEEDS_CONFIGURATION = "/api/feeds/new";                //构造
        public static final String API_DYNAMIC_SEE = "/api/feeds/see";
        public static final String API_DYNAMIC_COMMENT = "/api/feeds/comment";              //动态评论
        public static final String API_DYNAMIC_COMMENT_LIST = "/api/feeds/comment_list";          //动态评论列表
        public static final String API_DYNAMIC_LIKE_LIST = "/api/feeds/like_list";   //点赞列表
        public static final String API_DYNAMIC_DELETE = "/api/feeds/delete";
        public static final String API_DYNAMIC_USER = "/api/feeds/user";    //用户的动态
        public static final String API_FEEDS_USER_FORBIDDEN_STATUS = "/api/feeds/user_forbidden_status";
        public static final String API_FEEDS_DETAIL = "/api/feeds/detail";  // 动态详情
        /**
         * Listed with the feed paths, but the value is under /api/users, not /api/feeds.
         */
        public static final String API_USERS_LIKE = "/api/users/like";

        // 相册
        public static final String API_ALBUMS_LIKE = "/api/albums/like";
        /**
         * The album paths all extend /api/albums; API_ALBUMS itself is the bare collection path.
         */
        public static final String API_ALBUMS_CREATE = "/api/albums/create";
        public static final String API_ALBUMS_DELETE = "/api/albums/delete";
        public static final String API_ALBUMS = "/api/albums";
        public static final String API_ALBUMS_RANK = "/api/albums/rank";

        // 聊天
        public static final String API_CHATS_CREATE = "/api/chats/create";
        /**
         * Chat paths share /api/chats. API_CHATS_RING and API_CHATS_BATCH_RING are distinct
         * endpoints, single and batch.
         */
        public static final String API_CHATS_PAYMENT = "/api/chats/payment";
        public static final String API_CHATS_DELETE = "/api/chats/delete";
        public static final String API_CHATS_INTERACT = "/api/chats/interact";
        public static final String API_CHATS_REPORT = "/api/chats/report";
        public static final String API_CHATS_MENU = "/api/chats/menu";
        public static final String API_CHATS_RECALL = "/api/chats/recall";       //消息撤回
        public static final String API_CHATS_BATCH_RING = "/api/chats/batch_ring";    //想聊他
        public static final String API_CHATS_TOPICS = "/api/chats/topics";        //话题
        public static final String API_CHATS_INPUT_STATUS = "/api/chats/input_status";
        public static final String API_CHATS_GREET = "/api/chats/greet";
        public static final String API_CHATS_READ_RECEIPT = "/api/chats/read_receipt";
        public static final String API_CHATS_QUICK_REPLY = "/api/chats/quick_reply";
        public static final String API_CHATS_RING = "/api/chats/ring";
        /**
         * Placed among the chat paths, but the value is the top-level /api/banners.
         */
        public static final String API_BANNERS = "/api/banners";

        /**
         * The matching search lives under /api/user_search, while the pairing send just below
         * lives under /api/chats; the two requests go to different resources.
         */
        public static final String API_ONLINE_MATCHING = "/api/user_search/online_pairing";  //线上匹配
        //在线匹配随机聊天
        public static final String API_ONLINE_MATCHING_SEND = "/api/chats/pairing";

        // 家族
        public static final String API_FAMILIES_PROFILE = "/api/families/profile";
        /**
         * Family paths share /api/families. Family chat paths use the separate resource
         * /api/family_chats, and API_USER_FAMILIES points at /api/families/user.
         */
        public static final String API_FAMILIES_RANKING = "/api/families/ranking";
        public static final String API_FAMILIES = "/api/families";
        public static final String API_FAMILIES_AUTH = "/api/families/auth";
        public static final String API_FAMILIES_SEARCH = "/api/families/search";
        public static final String API_FAMILIES_RECOMMEND = "/api/families/recommend";
        public static final String API_FAMILIES_CREATE = "/api/families/create";
        public static final String API_FAMILIES_NEAR = "/api/families/near";
        public static final String API_FAMILY_CHATS = "/api/family_chats";
        public static final String API_FAMILY_CHATS_CREATE = "/api/family_chats/create";
        public static final String API_FAMILY_CHATS_RECALL = "/api/family_chats/recall";
        public static final String API_FAMILIES_USER_PROFILE = "/api/families/user_profile";
        public static final String API_FAMILIES_VISITORS = "/api/families/visitors";
        public static final String API_FAMILIES_DAILY_BONUS = "/api/families/daily_bonus";
        public static final String API_USER_FAMILIES = "/api/families/user";
        public static final String API_FAMILIES_REPORT = "/api/families/report";
        public static final String API_FAMILIES_AUTH_LIST = "/api/families/auth_list";
        public static final String API_FAMILIES_ENTER = "/api/families/enter";

        public static final String API_FAMILIES_UPDATE = "/api/families/update";
        /**
         * exit, leave and disband are three distinct endpoints under /api/families, each reached
         * only through its own constant.
         */
        public static final String API_FAMILIES_EXIT = "/api/families/exit";
        public static final String API_FAMILIES_LEAVE = "/api/families/leave";
        public static final String API_FAMILIES_DISBAND = "/api/families/disband";

        public static final String API_FAMILIES_LOVE_RANKING = "/api/families/love_ranking"; //恩爱榜
        public static final String API_FAMILIES_JOIN = "/api/families/join";
        public static final String API_FAMILIES_SHARE = "/api/families/share";
        public static final String API_FAMILIES_MEMBERS = "/api/families/members";
        public static final String API_FAMILIES_SET_ELDER = "/api/families/set_elder";
        public static final String API_FAMILIES_KICK = "/api/families/kick";
        public static final String API_FAMILIES_GIFTS = "/api/families/gifts"; //家族礼物列表
        public static final String API_FAMILIES_SEND_GIFT = "/api/families/send_gift";
        public static final String API_FAMILIES_FORBIDDEN = "/api/families/forbidden";
        public static final String API_FAMILIES_PERMIT = "/api/families/permit";
        public static final String API_FAMILIES_DESIGNATIONS_DETAIL = "/api/families/designations_detail";
        public static final String API_FAMILIES_DECORATES = "/api/families/decorates";
        public static final String API_FAMILIES_TRANSFER = "/api/families/transfer";
        public static final String API_FAMILIES_SEND_DESIGNATION = "/api/families/send_designation";

        // 签到
        public static final String API_SIGN_IN = "/api/daily_bonus/create";
        /**
         * Sign-in creation posts to /api/daily_bonus/create, while the list is the bare
         * /api/daily_bonus. API_FAMILIES_DAILY_BONUS is a separate path under /api/families.
         */
        public static final String API_SIGN_IN_LIST = "/api/daily_bonus";

        // 勋章
        public static final String API_MEDALS = "/api/medals";
        public static final String API_MEDALS_LIGHT_UP = "/api/medals/light_up";
        public static final String API_MEDALS_DETAIL = "/api/medals/detail";

        // 用户
        public static final String API_USER_LOGIN = "/api/users/login";
        /**
         * User paths mostly share /api/users; the search ones use /api/user_search and the
         * leaderboard uses /api/rankings/fortune.
         */
        public static final String API_USER_REGISTER = "/api/users/register";
        public static final String API_USER_CONTACT_AUTH = "/api/users/contact_auth";
        public static final String API_INVITE_REAL_AUTH = "api/users/invite_auth";//邀请实名
        public static final String API_USERS_REAL_PERSON_AUTH = "/api/users/real_person_auth";

        public static final String API_USERS_FISHES = "/api/users/fishes";
        /**
         * Sits under /api/fishes, a different resource from API_USERS_FISHES at /api/users/fishes
         * just above.
         */
        public static final String API_FISHES_REPORT = "/api/fishes/report";
        public static final String API_USER_THIRD_AUTH = "/api/users/third_auth";
        public static final String API_USERS_CANCELLATION = "/api/users/cancellation";
        public static final String API_USER_LOGOUT = "/api/users/logout";
        public static final String API_USER_SEARCH = "/api/user_search";            // 从用户中匹配人
        /**
         * Go by the value: the leaderboard field points at /api/rankings/fortune, outside
         * /api/user_search.
         */
        public static final String API_USER_SEARCH_LEADER_BOARD = "/api/rankings/fortune";            // 运势榜
        public static final String API_USER_SEARCH_MEET_CHANCE = "/api/user_search/meet_chance";
        public static final String API_USER_SEARCH_RECOMMEND = "/api/user_search/recommend";    // 搜索推荐
        public static final String API_USER_SEARCH_VIDEO_CATEGORY = "/api/user_search/video_category";    // 视频分类
        public static final String API_USER_SEARCH_NEAR = "/api/user_search/near";
        public static final String API_USERS_JOIN_VIDEO_DATING = "/api/users/join_video_dating";
        public static final String API_USERS_INSIDE_SEARCH = "api/users/inside_search";//用户搜索
        public static final String API_USERS_ABILITIES = "/api/users/abilities";
        public static final String API_USERS_RANDOM_NICKNAME = "/api/users/random_nickname";

        public static final String API_USER_PROFILE = "/api/users/profile";
        public static final String API_USER_UPDATE = "/api/users/update";
        public static final String API_USER_ID_CARD = "/api/users/id_card";
        public static final String API_USER_OPTIONS = "/api/users/options";
        public static final String API_USER_ONE_CLICK_LOGIN = "/api/users/one_click_login"; //一键登录
        /**
         * Ends in push_token under /api/users. API_DEVICES_PUSH_TOKEN further down also ends in
         * push_token but under /api/devices, so they are two separate endpoints.
         */
        public static final String API_USER_BIND_PUSH_CID = "/api/users/push_token";  // 绑定 push cid
        public static final String API_USER_SEND_AUTH_CODE = "/api/users/send_auth_code";                //验证码
        public static final String API_USER_TODAY_FATE = "/api/users/today_fate";
        public static final String API_USER_SUPER_EXPOSURE = "/api/users/super_exposure";
        public static final String API_USER_BIND_MOBILE = "/api/users/bind_mobile";
        public static final String API_USER_CLIENT_STATUS = "/api/users/client_status";
        public static final String API_USER_RELIEVE_CANCELLATION = "/api/users/relieve_cancellation";
        public static final String API_USERS_ID_CARD_REPORT = "/api/users/id_card_report";
        public static final String API_USERS_COMPLETE_PROFILE = "/api/users/complete_profile";
        public static final String API_CLIENT_REPORT_INFO = "/api/client/report_info";
        /**
         * The remark update lives under /api/friends, not /api/users, despite its place in the
         * user group.
         */
        public static final String API_UPDATE_REMARK = "/api/friends/remark";   //修改备注

        // 亲密度
        public static final String API_INTIMACIES = "/api/intimacies";
        /**
         * Intimacy and love story paths are separate top-level resources, /api/intimacies and
         * /api/love_stories.
         */
        public static final String API_LOVE_STORY = "/api/love_stories";

        // 守护
        public static final String API_GUARDS = "/api/guards";
        public static final String API_GUARDS_RANKING = "/api/guards/ranking";
        public static final String API_GUARDS_ANONYMOUS = "/api/guards/anonymous";
        public static final String API_GUARDS_REMOVE = "/api/guards/remove";

        // 礼物
        public static final String API_GIFTS = "/api/gifts";
        /**
         * Gift paths share /api/gifts. The gift wall field points at /api/gifts/list, and family,
         * group, voice room and live gifts each have their own paths elsewhere.
         */
        public static final String API_GIFTS_OPTIONS = "/api/gifts/options";
        public static final String API_GIFTS_SEND = "/api/gifts/send";
        public static final String API_GIFTS_HISTORIES = "/api/gifts/histories";
        public static final String API_GIFTS_DETAIL = "/api/gifts/detail";       // 礼物详情
        public static final String API_WALL_GIFTS = "/api/gifts/list";           // 礼物墙

        // 表情
        public static final String API_EMOTICONS = "/api/emoticons";
        /**
         * The voice room special emoticons are a sub-path of /api/emoticons.
         */
        public static final String API_EMOTICONS_VOICE_ROOM_SPECIAL = "/api/emoticons/voice_room_special";

        public static final String API_PERFORMS_INDEX = "/api/performs/index";
        public static final String API_PERFORMS_SEND = "/api/performs/send";
        public static final String API_PERFORMS_SET = "/api/performs/set";

        public static final String API_PERFORMS_SET_LIST = "/api/performs/set_list";
        /**
         * Device paths share /api/devices: report, active and push_token.
         */
        public static final String API_DEVICES_REPORT = "/api/devices/report";
        public static final String API_DEVICES_ACTIVE = "/api/devices/active";
        public static final String API_DEVICES_PUSH_TOKEN = "/api/devices/push_token";//上传push_token

        // 弹弹
        public static final String API_TELEVISION = "/api/television";
        // 接收空投
        public static final String API_ACTIVITIES_AIRDROP = "api/activities/airdrop";
        public static final String API_ACTIVITIES_AIRDROP_REWARD_OPTIONS = "api/activities/airdrop_reward_options";
        /**
         * The value reverses the field name's order and ends in airdrop_report.
         */
        public static final String API_ACTIVITIES_REPORT_AIRDROP = "/api/activities/airdrop_report";
        public static final String API_RED_PACKET_RAIN_RESULT = "api/red_packets/red_packet_rain_result";
        public static final String API_ROB_RED_PACKET_RAIN = "api/red_packets/rob_red_packet_rain";
        public static final String API_ACTIVITIES_RECEIVE_AIRDROP = "api/activities/receive_airdrop";

        // 红包
        public static final String API_RED_PACKETS_CLOSE = "/api/red_packets/close";
        /**
         * Red packet paths share /api/red_packets. The two share paths that follow are under
         * /live/rooms despite sitting in this group.
         */
        public static final String API_RED_PACKETS_CONFIG = "/api/red_packets/config";
        public static final String API_RED_PACKETS_CREATE = "/api/red_packets/create";
        public static final String API_RED_PACKETS_DETAIL = "/api/red_packets/detail";
        public static final String API_RED_PACKETS_OPEN = "/api/red_packets/open";
        public static final String API_RED_PACKETS_ROB = "/api/red_packets/rob";
        public static final String API_ROOMS_SHARE = "/live/rooms/share";
        public static final String API_ROOMS_SHARE_TAB = "/live/rooms/share_tab";
        // 快捷回复
        public static final String API_QUICK_REPLIES = "/api/quick_replies";
        /**
         * These extend /api/quick_replies. API_CHATS_QUICK_REPLY is a separate path under
         * /api/chats.
         */
        public static final String API_QUICK_REPLIES_CREATE = "/api/quick_replies/create";
        public static final String API_QUICK_REPLIES_DELETE = "/api/quick_replies/delete";
        public static final String API_QUICK_REPLIES_LIST = "/api/quick_replies/list";
        public static final String API_QUICK_REPLIES_REMARK = "/api/quick_replies/remark";
        public static final String API_QUICK_REPLIES_TEMPLATE = "/api/quick_replies/template";

        public static final String API_APP_MENUS = "/api/app_menus";                  // 左侧边栏目

        // 语音房
        public static final String API_VOICE_ROOMS_DETAIL = "/api/voice_rooms/detail";
        /**
         * Voice room actions mostly extend /api/voice_rooms; the room chat history and send paths
         * use the separate /api/voice_room_chats resource.
         */
        public static final String API_VOICE_ROOMS_MEMBERS = "/api/voice_rooms/members";
        public static final String API_VOICE_ROOMS_CREATE = "/api/voice_rooms/create";
        public static final String API_VOICE_ROOMS_ENTER = "/api/voice_rooms/enter";
        public static final String API_VOICE_ROOMS_INVITE = "/api/voice_rooms/invite";    // 邀请上麦
        public static final String API_VOICE_ROOMS_INVITE_RESPONSE = "/api/voice_rooms/invite_response";    // 邀请上麦响应
        public static final String API_VOICE_ROOMS_KICK = "/api/voice_rooms/kick";
        public static final String API_VOICE_ROOMS_FORBIDDEN_LIST = "/api/voice_rooms/forbidden_list";
        public static final String API_USER_VOICE_ROOMS_PERMIT = "/api/voice_rooms/permit";
        public static final String API_VOICE_ROOMS_EXIT = "/api/voice_rooms/exit";
        public static final String API_VOICE_ROOMS_RANKING = "/api/voice_rooms/ranking";

        public static final String API_VOICE_ROOMS_CHATS = "/api/voice_room_chats";   // 语音房历史聊天

        public static final String API_USER_VOICE_ROOMS_DECORATES = "/api/voice_rooms/decorates";   // 房间背景
        public static final String API_USER_VOICE_ROOMS_BUY_DECORATE = "/api/voice_rooms/buy_decorate";
        public static final String API_USER_VOICE_ROOMS_DECORATE_DETAIL = "/api/voice_rooms/decorate_detail";
        public static final String API_USER_VOICE_ROOMS_UPDATE_DECORATE = "/api/voice_rooms/update_decorate";

        public static final String API_VOICE_ROOMS_CANCEL_APPLY = "/api/voice_rooms/cancel_apply";// 房间申请取消
        public static final String API_VOICE_ROOMS_GIFTS = "/api/voice_rooms/gifts";
        public static final String API_VOICE_ROOMS_CLOSE = "/api/voice_rooms/close";                                // 关闭语音房
        public static final String API_VOICE_ROOMS_SEND_MESSAGE = "/api/voice_room_chats/create"; //发送消息
        /**
         * This path ends in create_room_notice, while API_USER_VOICE_ROOMS_ROOM_NOTICE further
         * down ends in notice. They carry the same inline comment but are different endpoints.
         */
        public static final String API_USER_VOICE_ROOMS_CREATE_ROOM_NOTICE = "/api/voice_rooms/create_room_notice";    // 修改公告面板
        public static final String API_USER_VOICE_ROOMS_SEND_MIC_EMOTICON = "/api/voice_rooms/send_mic_emoticon";      // 互动表情发送
        public static final String API_VOICE_ROOMS_AUTH = "/api/voice_rooms/auth";
        public static final String API_VOICE_ROOMS_AUTH_LIST = "/api/voice_rooms/auth_list";  // 授权列表
        /**
         * forbidden_mic is a separate path from API_USER_VOICE_ROOMS_FORBIDDEN (forbidden) further
         * down.
         */
        public static final String API_VOICE_ROOMS_FORBIDDEN_MIC = "/api/voice_rooms/forbidden_mic";    // 封禁上麦接口
        public static final String API_USER_VOICE_ROOMS_CHANGE_VISITOR_PATTERN = "/api/voice_rooms/change_visitor_pattern";  // 修改房间访客模式接口
        public static final String API_USER_VOICE_ROOMS_CHANGE_UPPER_MIC_PATTERN = "/api/voice_rooms/change_upper_mic_pattern";  // 修改上麦模式接口
        public static final String API_USER_VOICE_ROOMS_CHANGE_MODE = "/api/voice_rooms/change_mode";  // 修改模式接口
        public static final String API_VOICE_ROOMS_ELDER_LIST = "/api/voice_rooms/elder_list";  // 房间长老列表
        public static final String API_USER_VOICE_ROOMS_MODE_LIST = "/api/voice_rooms/mode_list";  //模式列表接口
        public static final String API_USER_VOICE_ROOMS_CHANGE_SETTING = "api/voice_rooms/setting";

        public static final String API_USER_VOICE_ROOMS_ROOM_NOTICE = "/api/voice_rooms/notice";  // 修改公告面板

        public static final String API_VOICE_ROOMS_KICK_ROOM = "/api/voice_rooms/kick_room";    // 踢出房间
        /**
         * The five mic paths each name a single action segment: close_mic, permit_mic, open_mic,
         * lower_mic and upper_mic.
         */
        public static final String API_VOICE_ROOMS_CLOSE_MIC = "/api/voice_rooms/close_mic";    // 闭麦
        public static final String API_VOICE_ROOMS_PERMIT_MIC = "/api/voice_rooms/permit_mic";    // 允许开麦
        public static final String API_VOICE_ROOMS_OPEN_MIC = "/api/voice_rooms/open_mic";    // 开麦
        public static final String API_VOICE_ROOMS_LOWER_MIC = "/api/voice_rooms/lower_mic";    // 下麦
        public static final String API_VOICE_ROOMS_UPPER_MIC = "/api/voice_rooms/upper_mic";    // 上麦

        public static final String API_VOICE_ROOMS_PREPARE = "/api/voice_rooms/prepare";                // 语音房准备
        public static final String API_VOICE_ROOMS_REPORT = "/api/voice_rooms/report";                // 语音房举报
        public static final String API_VOICE_ROOMS_SEND_GIFT = "/api/voice_rooms/send_gift";                                    // 语音房送礼物

        public static final String API_VOICE_ROOMS_USER_PROFILE = "/api/voice_rooms/user_profile";        // 语音房用户资料
        public static final String API_USER_VOICE_ROOMS_BLACK = "/api/voice_rooms/black";                    // 语音房拉黑
        public static final String API_USER_VOICE_ROOMS_UN_BLACK = "/api/voice_rooms/un_black";
        public static final String API_USER_VOICE_ROOMS_FORBIDDEN = "/api/voice_rooms/forbidden";         // 语音房 禁言

        // 订单
        public static final String API_ORDERS_CREATE = "/api/orders/create";

        // 道具
        public static final String API_PROPS_SEND = "/api/props/send";

        /**
         * User reporting sits under /api/users/report, apart from the chat, family, voice room and
         * live report paths.
         */
        public static final String API_USER_REPORT = "/api/users/report";

        //关注
        public static final String API_FRIENDS_FOLLOW = "/api/friends/follow";
        /**
         * Friend paths share /api/friends. follow and unfollow are separate endpoints, and the
         * blacks list field points at black_list.
         */
        public static final String API_FRIENDS_FOLLOW_LIST = "/api/friends/follow_list";
        public static final String API_FRIENDS_FANS_LIST = "/api/friends/fans_list";
        public static final String API_FRIENDS_BLACK = "/api/friends/black";
        public static final String API_FRIENDS_UNBLACK = "/api/friends/unblack";
        public static final String API_FRIENDS_BLACKS = "/api/friends/black_list";
        public static final String API_FRIENDS_VISITORS = "/api/friends/visitors";
        public static final String API_FRIENDS_MINE_VISITORS = "/api/friends/my_visitors";
        public static final String API_FRIENDS_INTIMACY = "/api/friends/intimacy";
        public static final String API_FRIENDS_DELETE_INTIMACY = "/api/friends/delete_intimacy";
        public static final String API_FRIENDS_COMPLAIN = "/api/friends/complain";
        public static final String API_FRIENDS_UNFOLLOW = "/api/friends/unfollow";
        public static final String API_FRIENDS_INDEX = "/api/friends/index";

        /**
         * Dialog paths share /api/dialogs. The fast_* paths form their own set, and throw ball has
         * both a start path and a _close path.
         */
        public static final String API_DIALOGS_THROW_BALL = "/api/dialogs/throw_ball";
        public static final String API_DIALOGS_THROW_BALL_CLOSE = "/api/dialogs/throw_ball_close";
        public static final String API_DIALOGS_PREPARE = "/api/dialogs/prepare";
        public static final String API_DIALOGS_CALL = "/api/dialogs/call";
        public static final String API_DIALOGS_HISTORIES = "/api/dialogs/histories";
        public static final String API_DIALOGS_DETAIL = "/api/dialogs/detail";
        public static final String API_DIALOGS_REPORT = "/api/dialogs/report";
        public static final String API_DIALOGS_RESPONSE = "/api/dialogs/response";
        public static final String API_DIALOGS_COMMENT = "/api/dialogs/comment";
        public static final String API_DIALOGS_CHANNEL_STATUS = "/api/dialogs/channel_status";
        public static final String API_DIALOGS_CLOSE = "/api/dialogs/close";
        public static final String API_DIALOGS_FAST_PREPARE = "/api/dialogs/fast_prepare";
        public static final String API_DIALOGS_FAST = "/api/dialogs/fast";
        public static final String API_DIALOGS_FAST_TALK = "/api/dialogs/fast_talk";
        public static final String API_DIALOGS_COMMENT_OPTIONS = "/api/dialogs/comment_options";
        public static final String API_DIALOGS_FAST_CLOSE = "/api/dialogs/fast_close";

        /**
         * The fast word paths extend /api/fast_words. The family black paths that follow belong to
         * /api/families.
         */
        public static final String API_FAST_WORDS = "/api/fast_words";
        public static final String API_FAST_WORDS_DELETE = "/api/fast_words/delete";
        public static final String API_FAST_WORDS_CREATE = "/api/fast_words/create";
        public static final String API_USER_FAMILIES_BLACK = "/api/families/black";
        public static final String API_USER_FAMILIES_UN_BLACK = "/api/families/un_black";
        public static final String API_USER_FAMILIES_BLACK_LIST = "/api/families/black_list";
        public static final String API_USER_FAMILIES_BATCH_JOIN = "/api/families/batch_join";

        /**
         * The do-not-disturb path is under /api/users; UPLOAD_PREPARE below is the only path here
         * that starts with /upload.
         */
        public static final String API_DISTURB = "/api/users/disturb";    //免打扰
        public static final String API_ADVISES_CREATE = "/api/advises/create";    //意见反馈提交
        public static final String API_PAYMENTS_REPORT = "/api/payments/report";
        public static final String UPLOAD_PREPARE = "/upload/prepare";    //上传初始化
        public static final String API_GROUPS = "/api/groups";

        /**
         * Group chat paths use /api/group_chats, while group management paths use /api/groups.
         */
        public static final String API_GROUPS_CHATS = "/api/group_chats";
        public static final String API_GROUPS_CHATS_CREATE = "/api/group_chats/create";
        public static final String API_GROUPS_USER_PROFILE = "/api/groups/user_profile";    // 群用户资料
        public static final String API_GROUPS_KICK_OUT = "/api/groups/kick_out";            // 踢出
        public static final String API_GROUPS_USERS = "/api/groups/users";                   // 用户列表
        public static final String API_GROUPS_EXIT = "/api/groups/exit";
        public static final String API_GROUP_CHATS_RECALL = "/api/group_chats/recall";
        public static final String API_GROUPS_PERMIT = "/api/groups/permit";          //禁言
        public static final String API_GROUPS_LOVE_RANKING = "/api/groups/love_ranking";
        public static final String API_GROUPS_RANKING = "/api/groups/ranking";
        public static final String API_GROUPS_FORBIDDEN = "/api/groups/forbidden";
        public static final String API_GROUPS_SEND_GIFT = "/api/groups/send_gift";
        public static final String API_GROUPS_GIFTS = "/api/groups/gifts";
        public static final String API_GROUPS_ENTER = "/api/groups/enter";
        // 直播
        public static final String LIVE_ROOMS_RECOMMEND_HOT = "/live/rooms/recommend_hot";
        /**
         * Live room paths share /live/rooms. Several fields named LIVE_ROOMS_, such as
         * set_operator and kick_out, point under /live/users instead.
         */
        public static final String LIVE_ROOMS_FANS_RANKING = "/live/rooms/fans_ranking";
        public static final String LIVE_ROOMS_PREPARE = "/live/rooms/prepare";
        public static final String LIVE_ROOMS_PRAISE = "/live/rooms/praise";
        public static final String LIVE_ROOMS_CREATE = "/live/rooms/create";
        public static final String LIVE_ROOMS_ENTER = "/live/rooms/enter";
        public static final String LIVE_ROOMS_CLOSE = "/live/rooms/close";  //关闭直播

        public static final String LIVE_ROOMS_SET_OPERATOR = "/live/users/set_operator";
        public static final String LIVE_ROOMS_CANCEL_OPERATOR = "/live/users/cancel_operator";
        public static final String LIVE_ROOMS_FORBIDDEN_LIST = "/live/rooms/forbidden_list";

        //直播操作员
        public static final String LIVE_ROOMS_OPERATOR_LIST = "/live/rooms/operator_list";
        public static final String LIVE_ROOMS_ONLINE_USER = "/live/rooms/online_user";
        public static final String LIVE_ROOMS_DETAIL = "/live/rooms/detail";
        public static final String LIVE_ROOM_RECOMMEND = "/live/room_search/recommend";
        /**
         * The search paths share /live/room_search. LIVE_FININSH_RECOMMEND below holds the same
         * text as LIVE_ROOM_RECOMMEND.
         */
        public static final String LIVE_ROOM__NEAR_ANCHORS = "/live/room_search/near";
        public static final String LIVE_ROOM_FOLLOW_ANCHORS = "/live/room_search/follow";
        public static final String LIVE_ROOM_SEARCH = "/live/room_search";
        public static final String LIVE_ROOM_SEARCH_PRECISE = "/live/room_search/search";

        public static final String LIVE_ROOM_RECOMMEND_FOLLOW = "/live/room_search/recommend_for_you";
        public static final String LIVE_FININSH_RECOMMEND = "/live/room_search/recommend";

        //直播举报
        public static final String LIVE_ROOMS_REPORT = "/live/rooms/report";
        /**
         * Report, forbidden, complain, profile and recovery paths mix /live/rooms and /live/users,
         * so check the value before assuming the segment.
         */
        public static final String LIVE_ROOMS_REPORT_LOG = "/live/rooms/report_log";
        public static final String LIVE_USERS_FORBIDDEN = "/live/users/forbidden";
        public static final String LIVE_USERS_COMPLAIN = "/live/users/complain";
        public static final String LIVE_USERS_PROFILE = "/live/users/profile";
        public static final String LIVE_USERS_RECOVERY = "/live/users/recovery";
        public static final String LIVE_ROOMS_KICK_OUT = "/live/users/kick_out";
        public static final String LIVE_ROOMS_EXIT = "/live/rooms/exit";
        public static final String LIVE_GIFTS = "/live/gifts";

        //直播礼物
        public static final String LIVE_GIFTS_SEND = "/live/gifts/send";
        /**
         * Live room chats use /live/room_chats, matching the room_chats model name.
         */
        public static final String LIVE_ROOM_CHATS = "/live/room_chats";
        public static final String LIVE_ROOM_CHATS_CREATE = "/live/room_chats/create";

        //直播心愿
        public static final String LIVE_ROOM_WICHES = "/live/wishes";
        /**
         * LIVE_WISH_LIST and LIVE_WISH_ADD below hold the same text as LIVE_ROOM_WICHES and this
         * field. LIVE_WISH_GIFTS points under /live/gifts/wish.
         */
        public static final String LIVE_ROOM_ADD_WICHES = "/live/wishes/add";
        public static final String LIVE_WISH_LIST = "/live/wishes";
        public static final String LIVE_WISH_GIFTS = "/live/gifts/wish";
        public static final String LIVE_WISH_ADD = "/live/wishes/add";
        public static final String LIVE_WISH_CONFIG = "/live/wishes/config";
        public static final String LIVE_WISH_GENERATE = "/live/wishes/generate";
        public static final String LIVE_WISH_DELETE = "/live/wishes/delete";

        //PK
        public static final String LIVE_FIGHTS_CLOSE = "/live/fights/close";
        /**
         * PK paths share /live/fights, covering invite, cancel_invite, invite_response, status,
         * mic and close.
         */
        public static final String LIVE_FIGHTS_DETAIL = "/live/fights/detail";
        public static final String LIVE_FIGHTS_RANKING = "/live/fights/ranking";
        public static final String LIVE_FIGHTS_UPDATE_STATUS = "/live/fights/update_status";
        public static final String LIVE_FIGHTS_INVITE_LIST = "/live/fights/invite_list";
        public static final String LIVE_FIGHTS_REPORT = "/live/fights/report";
        public static final String LIVE_FIGHTS_UPDATE_MIC = "/live/fights/update_mic";
        public static final String LIVE_FIGHTS_INVITE = "/live/fights/invite";

        /**
         * Despite the LIVE prefix, the value is under /api/client.
         */
        public static final String LIVE_CLIENT_USER_LOG = "/api/client/user_log";
        public static final String LIVE_FIGHTS_CANCEL_INVITE = "/live/fights/cancel_invite"; //取消邀请
        public static final String LIVE_FIGHTS_INVITE_RESPONSE = "/live/fights/invite_response";

    }

    public static class H5 {

        public static final String M_ARTICLES_HELP = "url://m/articles/help";
        public static final String M_INVITATION = "url://m/invitation";
        public static final String M_PRODUCTS_BILLS = "url://m/products/bills";
        public static final String M_USERS_WALLET = "url://m/users/wallet";
        public static final String M_INTIMACY_RULE = "url://m/intimacy/rule";
        public static final String M_USERS_LEVEL = "url://m/users/level";
        public static final String M_GUARDS_RULE = "url://m/guards/rule";
        public static final String M_USERS_CHARM_LEVEL = "url://m/users/level?type=charm";
        public static final String M_USERS_MY_NOBLE = "url://m/users/my_noble";
        public static final String M_TASKS = "url://m/tasks?refresh=1";
        public static final String M_USERS_CANCEL = "url://m/users/cancel";
        public static final String M_PRODUCT_CHANNELS_AGREE = "url://m/product_channels/agree";
        public static final String M_PRODUCT_CHANNELS_PRIVACY = "url://m/product_channels/privacy";
        public static final String M_FAMILY_RANK_RULE = "url://m/families/rank_rule";
        public static final String M_PK_RECORD_INDEX = "url://m/pk_record/index";
        public static final String M_REPORT = "url://m/complain_histories?user_id=";
        public static final String M_PRODUCT_CHANNELS_FAMILY_MEMBER_EXPLAIN = "url://m/product_channels/family_member_explain";
        public static final String M_PRODUCT_CHANNELS_USE_SKILLS = "url://m/product_channels/use_skills";
        public static final String M_USERS_GODDESS_RULE = "url://m/users/goddess_rule";


    }
}
