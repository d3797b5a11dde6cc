package com.app.model.protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;
import android.graphics.Bitmap;
import android.text.TextUtils;
import java.util.List;

/**
 * 用户信息，服务器返回的用户资料；字段名即 JSON 键名。
 */
public class User extends CoreUser {

    private int role;
    private String role_text;
    private int status;
    private int mic_status;
    private int voice_room_role;
    private int live_status;
    private int real_person_status;
    private int id_card_status;
    private int gift_svga_status;
    private int mount_svga_status;
    private String cover_preview_url;
    private String special_effects_type;
    private String remark;
    private boolean hidden_fraction;
    private boolean hidden_gift;
    private boolean hidden_my_guard;
    private int noble_level;
    private String nameplate_url;
    private String noble_frame_url;
    private String location_text;
    private int rank_value;
    private String rank_value_text;
    private int album_status;
    private String album_status_text;
    private List<Album> albums;
    private int alipay_auth;
    private int anonymous_status;
    private String anti_fraud_tip;
    private String appointment;
    private String attractive_part;
    private int audio_duration;
    private int audio_like_num;
    private String audio_price_text;
    private int audio_status;
    private String audio_status_text;
    private String audio_url;
    private int auth_status;
    private String auth_status_text;
    private AvatarFrameInfo avatar_frame_info;
    private String avatar_frame_url;
    private int avatar_status;
    private int backend_notify_status;
    private UserTag books;
    private int call_guide_delay_time;
    private int call_guide_time;
    private String car;
    private Level charm_level_info;
    private ChatAssistantMenu chat_assistant_menu;
    private String chat_background_url;
    private String chat_noble_icon_url;
    private String chat_notice;
    private String chat_placeholder;
    private String chat_price_text;
    private ChatRewardGuide chat_reward_guide;
    private String city_name;
    private String click_url;
    private int close_chat_matching;
    private int close_receive_ball;
    private String cohabitation;
    private int cover_status;
    private String cover_status_text;
    private String cover_tips;
    private String cover_url;
    private String cover_video_url;
    private String day_score;
    private String description;
    private UserItem diamond_info;
    private int disturb_status;
    private String education;
    private String enter_svga_url;
    private Family family;
    private int feed_notice_status;
    private String follow_me_num;
    private UserTag foots;
    private Level fortune_level_info;
    private int free_chat_num;
    private String friend_num;
    private String full_noble_icon_url;
    private UserItem gold_info;
    private GuardInfo guard_info;
    private int guard_status;
    private String height_text;
    private int hidden_enter;
    private int hidden_guard;
    private int hidden_location;
    private int hidden_ranking;
    private int hidden_visit;
    private String home_city_name;
    private String home_province_name;
    private String house;
    private String id_card_status_text;
    private TagInfo id_tag;
    private int idcard_auth;
    private String income;
    private int intimacy;
    private IntimacyInfo intimacy_info;
    private String intimacy_num;
    private String kick_surplus_num_text;
    private String kick_tip;
    private Level liveInfo;
    private Level live_level_info;
    private String live_level_text;
    private String living;
    private LoveTreeTag love_tree_tag;
    private String marriage;
    private int medal_num;
    private List<Medals> medals;
    private List<AppMenu> menus;
    private int mobile_auth;
    private String monologue;
    private Mount mount_info;
    private UserTag movies;
    private UserTag musics;
    private String my_follow_num;
    private List<String> nameplate_urls;
    private int new_follow_me_num;
    private UserDynamic newest_feed;
    private String nickname_color;
    private String nickname_guide;
    private List<TagInfo> noble_big_tags;
    private String noble_client_url;
    private String noble_icon_svga_url;
    private int notify_sound_status;
    private int notify_vibration_status;
    private String occupation;
    private int online_status;
    private String online_status_bg_icon;
    private String online_status_text;
    private UserTag personal_tags;
    private String physique;
    private String praise_num;
    private InfoCard profile_card_info;
    private String profile_nickname_color;
    private String punish_free_num_text;
    private String real_person_auth_text;
    private String real_person_status_text;
    private TagInfo room_tag;
    private String score_text;
    private String select_tab;
    private List<Menu> setting_menus;
    private UserTag sports;
    private String status_text;
    private String sub_album_title;
    private String sub_audio_title;
    private String sub_avatar_title;
    private String sub_base_profile_title;
    private String super_number;
    private List<String> super_numbers;
    private TagInfo supper_star_tag;
    private TagInfo tag;
    private RealPersonInfo real_person_info;
    private TaskGuide task_guide;
    private List<AppMenu> top_menus;
    private UserTag tours;
    private List<Gift> user_gifts;
    private String video_dating_price_text;
    private int video_goddess_status;
    private String video_goddess_status_text;
    private String video_goddess_tips;
    private String video_nickname_color;
    private String video_price_text;
    private String video_url;
    private long visit_at;
    private String visit_at_text;
    private String visitor_active_at_text;
    private String visitor_num;
    private List<TagInfo> week_rank_tags;
    private String weight_text;
    private String weixin_nickname;
    private boolean blacking;
    private boolean can_cancellation;
    private boolean can_forbidden;
    private boolean can_kick;
    private boolean following;
    private boolean forbidden;
    private boolean friends;
    private boolean guide_follow;
    private boolean guide_ring;
    private boolean hidden_dialog_icon;
    private boolean is_active_visitor;
    private boolean is_bind_mobile;
    private boolean is_bind_weixin;
    private boolean is_black;
    private boolean is_like_audio;
    private boolean is_new_user;
    private boolean is_profile_complete;
    private boolean is_ringed;
    private boolean is_show_id_card_icon;
    private boolean is_support_love_tree;
    private boolean is_support_quick_reply;
    private boolean is_visitor;
    private boolean noble;
    private boolean select;
    private boolean show_audio_guide;
    private boolean show_quick_reply;
    private boolean show_video_tip;
    private String cover_video_image_url;
    private int cover_video_status;
    private String cover_video_status_text;
    private Bitmap planetBitmap;
    private boolean show_cupid_eve;
    private String invitation_code;
    private boolean show_cupid_pull;
    private List<Respond> respond_message;

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getRole_text() {
        return role_text;
    }

    public void setRole_text(String role_text) {
        this.role_text = role_text;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMic_status() {
        return mic_status;
    }

    public void setMic_status(int mic_status) {
        this.mic_status = mic_status;
    }

    public int getVoice_room_role() {
        return voice_room_role;
    }

    public void setVoice_room_role(int voice_room_role) {
        this.voice_room_role = voice_room_role;
    }

    public int getLive_status() {
        return live_status;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }

    public int getReal_person_status() {
        return real_person_status;
    }

    public void setReal_person_status(int real_person_status) {
        this.real_person_status = real_person_status;
    }

    public int getId_card_status() {
        return id_card_status;
    }

    public void setId_card_status(int id_card_status) {
        this.id_card_status = id_card_status;
    }

    public int getGift_svga_status() {
        return gift_svga_status;
    }

    public void setGift_svga_status(int gift_svga_status) {
        this.gift_svga_status = gift_svga_status;
    }

    public int getMount_svga_status() {
        return mount_svga_status;
    }

    public void setMount_svga_status(int mount_svga_status) {
        this.mount_svga_status = mount_svga_status;
    }

    public String getCover_preview_url() {
        return cover_preview_url;
    }

    public void setCover_preview_url(String cover_preview_url) {
        this.cover_preview_url = cover_preview_url;
    }

    public String getSpecial_effects_type() {
        return special_effects_type;
    }

    public void setSpecial_effects_type(String special_effects_type) {
        this.special_effects_type = special_effects_type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isHidden_fraction() {
        return hidden_fraction;
    }

    public void setHidden_fraction(boolean hidden_fraction) {
        this.hidden_fraction = hidden_fraction;
    }

    public boolean isHidden_gift() {
        return hidden_gift;
    }

    public void setHidden_gift(boolean hidden_gift) {
        this.hidden_gift = hidden_gift;
    }

    public boolean isHidden_my_guard() {
        return hidden_my_guard;
    }

    public void setHidden_my_guard(boolean hidden_my_guard) {
        this.hidden_my_guard = hidden_my_guard;
    }

    public int getNoble_level() {
        return noble_level;
    }

    public void setNoble_level(int noble_level) {
        this.noble_level = noble_level;
    }

    public String getNameplate_url() {
        return nameplate_url;
    }

    public void setNameplate_url(String nameplate_url) {
        this.nameplate_url = nameplate_url;
    }

    public String getNoble_frame_url() {
        return noble_frame_url;
    }

    public void setNoble_frame_url(String noble_frame_url) {
        this.noble_frame_url = noble_frame_url;
    }

    public String getLocation_text() {
        return location_text;
    }

    public void setLocation_text(String location_text) {
        this.location_text = location_text;
    }

    public int getRank_value() {
        return rank_value;
    }

    public void setRank_value(int rank_value) {
        this.rank_value = rank_value;
    }

    public String getRank_value_text() {
        return rank_value_text;
    }

    public void setRank_value_text(String rank_value_text) {
        this.rank_value_text = rank_value_text;
    }

    public int getAlbum_status() {
        return album_status;
    }

    public void setAlbum_status(int album_status) {
        this.album_status = album_status;
    }

    public String getAlbum_status_text() {
        return album_status_text;
    }

    public void setAlbum_status_text(String album_status_text) {
        this.album_status_text = album_status_text;
    }

    public List<Album> getAlbums() {
        return albums;
    }

    public void setAlbums(List<Album> albums) {
        this.albums = albums;
    }

    public int getAlipay_auth() {
        return alipay_auth;
    }

    public void setAlipay_auth(int alipay_auth) {
        this.alipay_auth = alipay_auth;
    }

    public int getAnonymous_status() {
        return anonymous_status;
    }

    public void setAnonymous_status(int anonymous_status) {
        this.anonymous_status = anonymous_status;
    }

    public String getAnti_fraud_tip() {
        return anti_fraud_tip;
    }

    public void setAnti_fraud_tip(String anti_fraud_tip) {
        this.anti_fraud_tip = anti_fraud_tip;
    }

    public String getAppointment() {
        return appointment;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }

    public String getAttractive_part() {
        return attractive_part;
    }

    public void setAttractive_part(String attractive_part) {
        this.attractive_part = attractive_part;
    }

    public int getAudio_duration() {
        return audio_duration;
    }

    public void setAudio_duration(int audio_duration) {
        this.audio_duration = audio_duration;
    }

    public int getAudio_like_num() {
        return audio_like_num;
    }

    public void setAudio_like_num(int audio_like_num) {
        this.audio_like_num = audio_like_num;
    }

    public String getAudio_price_text() {
        return audio_price_text;
    }

    public void setAudio_price_text(String audio_price_text) {
        this.audio_price_text = audio_price_text;
    }

    public int getAudio_status() {
        return audio_status;
    }

    public void setAudio_status(int audio_status) {
        this.audio_status = audio_status;
    }

    public String getAudio_status_text() {
        return audio_status_text;
    }

    public void setAudio_status_text(String audio_status_text) {
        this.audio_status_text = audio_status_text;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public int getAuth_status() {
        return auth_status;
    }

    public void setAuth_status(int auth_status) {
        this.auth_status = auth_status;
    }

    public String getAuth_status_text() {
        return auth_status_text;
    }

    public void setAuth_status_text(String auth_status_text) {
        this.auth_status_text = auth_status_text;
    }

    public AvatarFrameInfo getAvatar_frame_info() {
        return avatar_frame_info;
    }

    public void setAvatar_frame_info(AvatarFrameInfo avatar_frame_info) {
        this.avatar_frame_info = avatar_frame_info;
    }

    public String getAvatar_frame_url() {
        return avatar_frame_url;
    }

    public void setAvatar_frame_url(String avatar_frame_url) {
        this.avatar_frame_url = avatar_frame_url;
    }

    public int getAvatar_status() {
        return avatar_status;
    }

    public void setAvatar_status(int avatar_status) {
        this.avatar_status = avatar_status;
    }

    public int getBackend_notify_status() {
        return backend_notify_status;
    }

    public void setBackend_notify_status(int backend_notify_status) {
        this.backend_notify_status = backend_notify_status;
    }

    public UserTag getBooks() {
        return books;
    }

    public void setBooks(UserTag books) {
        this.books = books;
    }

    public int getCall_guide_delay_time() {
        return call_guide_delay_time;
    }

    public void setCall_guide_delay_time(int call_guide_delay_time) {
        this.call_guide_delay_time = call_guide_delay_time;
    }

    public int getCall_guide_time() {
        return call_guide_time;
    }

    public void setCall_guide_time(int call_guide_time) {
        this.call_guide_time = call_guide_time;
    }

    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public Level getCharm_level_info() {
        return charm_level_info;
    }

    public void setCharm_level_info(Level charm_level_info) {
        this.charm_level_info = charm_level_info;
    }

    public ChatAssistantMenu getChat_assistant_menu() {
        return chat_assistant_menu;
    }

    public void setChat_assistant_menu(ChatAssistantMenu chat_assistant_menu) {
        this.chat_assistant_menu = chat_assistant_menu;
    }

    public String getChat_background_url() {
        return chat_background_url;
    }

    public void setChat_background_url(String chat_background_url) {
        this.chat_background_url = chat_background_url;
    }

    public String getChat_noble_icon_url() {
        return chat_noble_icon_url;
    }

    public void setChat_noble_icon_url(String chat_noble_icon_url) {
        this.chat_noble_icon_url = chat_noble_icon_url;
    }

    public String getChat_notice() {
        return chat_notice;
    }

    public void setChat_notice(String chat_notice) {
        this.chat_notice = chat_notice;
    }

    public String getChat_placeholder() {
        return chat_placeholder;
    }

    public void setChat_placeholder(String chat_placeholder) {
        this.chat_placeholder = chat_placeholder;
    }

    public String getChat_price_text() {
        return chat_price_text;
    }

    public void setChat_price_text(String chat_price_text) {
        this.chat_price_text = chat_price_text;
    }

    public ChatRewardGuide getChat_reward_guide() {
        return chat_reward_guide;
    }

    public void setChat_reward_guide(ChatRewardGuide chat_reward_guide) {
        this.chat_reward_guide = chat_reward_guide;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public int getClose_chat_matching() {
        return close_chat_matching;
    }

    public void setClose_chat_matching(int close_chat_matching) {
        this.close_chat_matching = close_chat_matching;
    }

    public int getClose_receive_ball() {
        return close_receive_ball;
    }

    public void setClose_receive_ball(int close_receive_ball) {
        this.close_receive_ball = close_receive_ball;
    }

    public String getCohabitation() {
        return cohabitation;
    }

    public void setCohabitation(String cohabitation) {
        this.cohabitation = cohabitation;
    }

    public int getCover_status() {
        return cover_status;
    }

    public void setCover_status(int cover_status) {
        this.cover_status = cover_status;
    }

    public String getCover_status_text() {
        return cover_status_text;
    }

    public void setCover_status_text(String cover_status_text) {
        this.cover_status_text = cover_status_text;
    }

    public String getCover_tips() {
        return cover_tips;
    }

    public void setCover_tips(String cover_tips) {
        this.cover_tips = cover_tips;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getCover_video_url() {
        return cover_video_url;
    }

    public void setCover_video_url(String cover_video_url) {
        this.cover_video_url = cover_video_url;
    }

    public String getDay_score() {
        return day_score;
    }

    public void setDay_score(String day_score) {
        this.day_score = day_score;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public UserItem getDiamond_info() {
        return diamond_info;
    }

    public void setDiamond_info(UserItem diamond_info) {
        this.diamond_info = diamond_info;
    }

    public int getDisturb_status() {
        return disturb_status;
    }

    public void setDisturb_status(int disturb_status) {
        this.disturb_status = disturb_status;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getEnter_svga_url() {
        return enter_svga_url;
    }

    public void setEnter_svga_url(String enter_svga_url) {
        this.enter_svga_url = enter_svga_url;
    }

    public Family getFamily() {
        return family;
    }

    public void setFamily(Family family) {
        this.family = family;
    }

    public int getFeed_notice_status() {
        return feed_notice_status;
    }

    public void setFeed_notice_status(int feed_notice_status) {
        this.feed_notice_status = feed_notice_status;
    }

    public String getFollow_me_num() {
        return follow_me_num;
    }

    public void setFollow_me_num(String follow_me_num) {
        this.follow_me_num = follow_me_num;
    }

    public UserTag getFoots() {
        return foots;
    }

    public void setFoots(UserTag foots) {
        this.foots = foots;
    }

    public Level getFortune_level_info() {
        return fortune_level_info;
    }

    public void setFortune_level_info(Level fortune_level_info) {
        this.fortune_level_info = fortune_level_info;
    }

    public int getFree_chat_num() {
        return free_chat_num;
    }

    public void setFree_chat_num(int free_chat_num) {
        this.free_chat_num = free_chat_num;
    }

    public String getFriend_num() {
        return friend_num;
    }

    public void setFriend_num(String friend_num) {
        this.friend_num = friend_num;
    }

    public String getFull_noble_icon_url() {
        return full_noble_icon_url;
    }

    public void setFull_noble_icon_url(String full_noble_icon_url) {
        this.full_noble_icon_url = full_noble_icon_url;
    }

    public UserItem getGold_info() {
        return gold_info;
    }

    public void setGold_info(UserItem gold_info) {
        this.gold_info = gold_info;
    }

    public GuardInfo getGuard_info() {
        return guard_info;
    }

    public void setGuard_info(GuardInfo guard_info) {
        this.guard_info = guard_info;
    }

    public int getGuard_status() {
        return guard_status;
    }

    public void setGuard_status(int guard_status) {
        this.guard_status = guard_status;
    }

    public String getHeight_text() {
        return height_text;
    }

    public void setHeight_text(String height_text) {
        this.height_text = height_text;
    }

    public int getHidden_enter() {
        return hidden_enter;
    }

    public void setHidden_enter(int hidden_enter) {
        this.hidden_enter = hidden_enter;
    }

    public int getHidden_guard() {
        return hidden_guard;
    }

    public void setHidden_guard(int hidden_guard) {
        this.hidden_guard = hidden_guard;
    }

    public int getHidden_location() {
        return hidden_location;
    }

    public void setHidden_location(int hidden_location) {
        this.hidden_location = hidden_location;
    }

    public int getHidden_ranking() {
        return hidden_ranking;
    }

    public void setHidden_ranking(int hidden_ranking) {
        this.hidden_ranking = hidden_ranking;
    }

    public int getHidden_visit() {
        return hidden_visit;
    }

    public void setHidden_visit(int hidden_visit) {
        this.hidden_visit = hidden_visit;
    }

    public String getHome_city_name() {
        return home_city_name;
    }

    public void setHome_city_name(String home_city_name) {
        this.home_city_name = home_city_name;
    }

    public String getHome_province_name() {
        return home_province_name;
    }

    public void setHome_province_name(String home_province_name) {
        this.home_province_name = home_province_name;
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public String getId_card_status_text() {
        return id_card_status_text;
    }

    public void setId_card_status_text(String id_card_status_text) {
        this.id_card_status_text = id_card_status_text;
    }

    public TagInfo getId_tag() {
        return id_tag;
    }

    public void setId_tag(TagInfo id_tag) {
        this.id_tag = id_tag;
    }

    public int getIdcard_auth() {
        return idcard_auth;
    }

    public void setIdcard_auth(int idcard_auth) {
        this.idcard_auth = idcard_auth;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public int getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(int intimacy) {
        this.intimacy = intimacy;
    }

    public IntimacyInfo getIntimacy_info() {
        return intimacy_info;
    }

    public void setIntimacy_info(IntimacyInfo intimacy_info) {
        this.intimacy_info = intimacy_info;
    }

    public String getIntimacy_num() {
        return intimacy_num;
    }

    public void setIntimacy_num(String intimacy_num) {
        this.intimacy_num = intimacy_num;
    }

    public String getKick_surplus_num_text() {
        return kick_surplus_num_text;
    }

    public void setKick_surplus_num_text(String kick_surplus_num_text) {
        this.kick_surplus_num_text = kick_surplus_num_text;
    }

    public String getKick_tip() {
        return kick_tip;
    }

    public void setKick_tip(String kick_tip) {
        this.kick_tip = kick_tip;
    }

    public Level getLiveInfo() {
        return liveInfo;
    }

    public void setLiveInfo(Level liveInfo) {
        this.liveInfo = liveInfo;
    }

    public Level getLive_level_info() {
        return live_level_info;
    }

    public void setLive_level_info(Level live_level_info) {
        this.live_level_info = live_level_info;
    }

    public String getLive_level_text() {
        return live_level_text;
    }

    public void setLive_level_text(String live_level_text) {
        this.live_level_text = live_level_text;
    }

    public String getLiving() {
        return living;
    }

    public void setLiving(String living) {
        this.living = living;
    }

    public LoveTreeTag getLove_tree_tag() {
        return love_tree_tag;
    }

    public void setLove_tree_tag(LoveTreeTag love_tree_tag) {
        this.love_tree_tag = love_tree_tag;
    }

    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public int getMedal_num() {
        return medal_num;
    }

    public void setMedal_num(int medal_num) {
        this.medal_num = medal_num;
    }

    public List<Medals> getMedals() {
        return medals;
    }

    public void setMedals(List<Medals> medals) {
        this.medals = medals;
    }

    public List<AppMenu> getMenus() {
        return menus;
    }

    public void setMenus(List<AppMenu> menus) {
        this.menus = menus;
    }

    public int getMobile_auth() {
        return mobile_auth;
    }

    public void setMobile_auth(int mobile_auth) {
        this.mobile_auth = mobile_auth;
    }

    public String getMonologue() {
        return monologue;
    }

    public void setMonologue(String monologue) {
        this.monologue = monologue;
    }

    public Mount getMount_info() {
        return mount_info;
    }

    public void setMount_info(Mount mount_info) {
        this.mount_info = mount_info;
    }

    public UserTag getMovies() {
        return movies;
    }

    public void setMovies(UserTag movies) {
        this.movies = movies;
    }

    public UserTag getMusics() {
        return musics;
    }

    public void setMusics(UserTag musics) {
        this.musics = musics;
    }

    public String getMy_follow_num() {
        return my_follow_num;
    }

    public void setMy_follow_num(String my_follow_num) {
        this.my_follow_num = my_follow_num;
    }

    public List<String> getNameplate_urls() {
        return nameplate_urls;
    }

    public void setNameplate_urls(List<String> nameplate_urls) {
        this.nameplate_urls = nameplate_urls;
    }

    public int getNew_follow_me_num() {
        return new_follow_me_num;
    }

    public void setNew_follow_me_num(int new_follow_me_num) {
        this.new_follow_me_num = new_follow_me_num;
    }

    public UserDynamic getNewest_feed() {
        return newest_feed;
    }

    public void setNewest_feed(UserDynamic newest_feed) {
        this.newest_feed = newest_feed;
    }

    public String getNickname_color() {
        return nickname_color;
    }

    public void setNickname_color(String nickname_color) {
        this.nickname_color = nickname_color;
    }

    public String getNickname_guide() {
        return nickname_guide;
    }

    public void setNickname_guide(String nickname_guide) {
        this.nickname_guide = nickname_guide;
    }

    public List<TagInfo> getNoble_big_tags() {
        return noble_big_tags;
    }

    public void setNoble_big_tags(List<TagInfo> noble_big_tags) {
        this.noble_big_tags = noble_big_tags;
    }

    public String getNoble_client_url() {
        return noble_client_url;
    }

    public void setNoble_client_url(String noble_client_url) {
        this.noble_client_url = noble_client_url;
    }

    public String getNoble_icon_svga_url() {
        return noble_icon_svga_url;
    }

    public void setNoble_icon_svga_url(String noble_icon_svga_url) {
        this.noble_icon_svga_url = noble_icon_svga_url;
    }

    public int getNotify_sound_status() {
        return notify_sound_status;
    }

    public void setNotify_sound_status(int notify_sound_status) {
        this.notify_sound_status = notify_sound_status;
    }

    public int getNotify_vibration_status() {
        return notify_vibration_status;
    }

    public void setNotify_vibration_status(int notify_vibration_status) {
        this.notify_vibration_status = notify_vibration_status;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public int getOnline_status() {
        return online_status;
    }

    public void setOnline_status(int online_status) {
        this.online_status = online_status;
    }

    public String getOnline_status_bg_icon() {
        return online_status_bg_icon;
    }

    public void setOnline_status_bg_icon(String online_status_bg_icon) {
        this.online_status_bg_icon = online_status_bg_icon;
    }

    public String getOnline_status_text() {
        return online_status_text;
    }

    public void setOnline_status_text(String online_status_text) {
        this.online_status_text = online_status_text;
    }

    public UserTag getPersonal_tags() {
        return personal_tags;
    }

    public void setPersonal_tags(UserTag personal_tags) {
        this.personal_tags = personal_tags;
    }

    public String getPhysique() {
        return physique;
    }

    public void setPhysique(String physique) {
        this.physique = physique;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public InfoCard getProfile_card_info() {
        return profile_card_info;
    }

    public void setProfile_card_info(InfoCard profile_card_info) {
        this.profile_card_info = profile_card_info;
    }

    public String getProfile_nickname_color() {
        return profile_nickname_color;
    }

    public void setProfile_nickname_color(String profile_nickname_color) {
        this.profile_nickname_color = profile_nickname_color;
    }

    public String getPunish_free_num_text() {
        return punish_free_num_text;
    }

    public void setPunish_free_num_text(String punish_free_num_text) {
        this.punish_free_num_text = punish_free_num_text;
    }

    public String getReal_person_auth_text() {
        return real_person_auth_text;
    }

    public void setReal_person_auth_text(String real_person_auth_text) {
        this.real_person_auth_text = real_person_auth_text;
    }

    public String getReal_person_status_text() {
        return real_person_status_text;
    }

    public void setReal_person_status_text(String real_person_status_text) {
        this.real_person_status_text = real_person_status_text;
    }

    public TagInfo getRoom_tag() {
        return room_tag;
    }

    public void setRoom_tag(TagInfo room_tag) {
        this.room_tag = room_tag;
    }

    public String getScore_text() {
        return score_text;
    }

    public void setScore_text(String score_text) {
        this.score_text = score_text;
    }

    public String getSelect_tab() {
        return select_tab;
    }

    public void setSelect_tab(String select_tab) {
        this.select_tab = select_tab;
    }

    public List<Menu> getSetting_menus() {
        return setting_menus;
    }

    public void setSetting_menus(List<Menu> setting_menus) {
        this.setting_menus = setting_menus;
    }

    public UserTag getSports() {
        return sports;
    }

    public void setSports(UserTag sports) {
        this.sports = sports;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getSub_album_title() {
        return sub_album_title;
    }

    public void setSub_album_title(String sub_album_title) {
        this.sub_album_title = sub_album_title;
    }

    public String getSub_audio_title() {
        return sub_audio_title;
    }

    public void setSub_audio_title(String sub_audio_title) {
        this.sub_audio_title = sub_audio_title;
    }

    public String getSub_avatar_title() {
        return sub_avatar_title;
    }

    public void setSub_avatar_title(String sub_avatar_title) {
        this.sub_avatar_title = sub_avatar_title;
    }

    public String getSub_base_profile_title() {
        return sub_base_profile_title;
    }

    public void setSub_base_profile_title(String sub_base_profile_title) {
        this.sub_base_profile_title = sub_base_profile_title;
    }

    public String getSuper_number() {
        return super_number;
    }

    public void setSuper_number(String super_number) {
        this.super_number = super_number;
    }

    public List<String> getSuper_numbers() {
        return super_numbers;
    }

    public void setSuper_numbers(List<String> super_numbers) {
        this.super_numbers = super_numbers;
    }

    public TagInfo getSupper_star_tag() {
        return supper_star_tag;
    }

    public void setSupper_star_tag(TagInfo supper_star_tag) {
        this.supper_star_tag = supper_star_tag;
    }

    public TagInfo getTag() {
        return tag;
    }

    public void setTag(TagInfo tag) {
        this.tag = tag;
    }

    public TaskGuide getTask_guide() {
        return task_guide;
    }

    public void setTask_guide(TaskGuide task_guide) {
        this.task_guide = task_guide;
    }

    public List<AppMenu> getTop_menus() {
        return top_menus;
    }

    public void setTop_menus(List<AppMenu> top_menus) {
        this.top_menus = top_menus;
    }

    public UserTag getTours() {
        return tours;
    }

    public void setTours(UserTag tours) {
        this.tours = tours;
    }

    public List<Gift> getUser_gifts() {
        return user_gifts;
    }

    public void setUser_gifts(List<Gift> user_gifts) {
        this.user_gifts = user_gifts;
    }

    public String getVideo_dating_price_text() {
        return video_dating_price_text;
    }

    public void setVideo_dating_price_text(String video_dating_price_text) {
        this.video_dating_price_text = video_dating_price_text;
    }

    public int getVideo_goddess_status() {
        return video_goddess_status;
    }

    public void setVideo_goddess_status(int video_goddess_status) {
        this.video_goddess_status = video_goddess_status;
    }

    public String getVideo_goddess_status_text() {
        return video_goddess_status_text;
    }

    public void setVideo_goddess_status_text(String video_goddess_status_text) {
        this.video_goddess_status_text = video_goddess_status_text;
    }

    public String getVideo_goddess_tips() {
        return video_goddess_tips;
    }

    public void setVideo_goddess_tips(String video_goddess_tips) {
        this.video_goddess_tips = video_goddess_tips;
    }

    public String getVideo_nickname_color() {
        return video_nickname_color;
    }

    public void setVideo_nickname_color(String video_nickname_color) {
        this.video_nickname_color = video_nickname_color;
    }

    public String getVideo_price_text() {
        return video_price_text;
    }

    public void setVideo_price_text(String video_price_text) {
        this.video_price_text = video_price_text;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public long getVisit_at() {
        return visit_at;
    }

    public void setVisit_at(long visit_at) {
        this.visit_at = visit_at;
    }

    public String getVisit_at_text() {
        return visit_at_text;
    }

    public void setVisit_at_text(String visit_at_text) {
        this.visit_at_text = visit_at_text;
    }

    public String getVisitor_active_at_text() {
        return visitor_active_at_text;
    }

    public void setVisitor_active_at_text(String visitor_active_at_text) {
        this.visitor_active_at_text = visitor_active_at_text;
    }

    public String getVisitor_num() {
        return visitor_num;
    }

    public void setVisitor_num(String visitor_num) {
        this.visitor_num = visitor_num;
    }

    public List<TagInfo> getWeek_rank_tags() {
        return week_rank_tags;
    }

    public void setWeek_rank_tags(List<TagInfo> week_rank_tags) {
        this.week_rank_tags = week_rank_tags;
    }

    public String getWeight_text() {
        return weight_text;
    }

    public void setWeight_text(String weight_text) {
        this.weight_text = weight_text;
    }

    public String getWeixin_nickname() {
        return weixin_nickname;
    }

    public void setWeixin_nickname(String weixin_nickname) {
        this.weixin_nickname = weixin_nickname;
    }

    public boolean isBlacking() {
        return blacking;
    }

    public void setBlacking(boolean blacking) {
        this.blacking = blacking;
    }

    public boolean isCan_cancellation() {
        return can_cancellation;
    }

    public void setCan_cancellation(boolean can_cancellation) {
        this.can_cancellation = can_cancellation;
    }

    public boolean isCan_forbidden() {
        return can_forbidden;
    }

    public void setCan_forbidden(boolean can_forbidden) {
        this.can_forbidden = can_forbidden;
    }

    public boolean isCan_kick() {
        return can_kick;
    }

    public void setCan_kick(boolean can_kick) {
        this.can_kick = can_kick;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public boolean isForbidden() {
        return forbidden;
    }

    public void setForbidden(boolean forbidden) {
        this.forbidden = forbidden;
    }

    public boolean isFriends() {
        return friends;
    }

    public void setFriends(boolean friends) {
        this.friends = friends;
    }

    public boolean isGuide_follow() {
        return guide_follow;
    }

    public void setGuide_follow(boolean guide_follow) {
        this.guide_follow = guide_follow;
    }

    public boolean isGuide_ring() {
        return guide_ring;
    }

    public void setGuide_ring(boolean guide_ring) {
        this.guide_ring = guide_ring;
    }

    public boolean isHidden_dialog_icon() {
        return hidden_dialog_icon;
    }

    public void setHidden_dialog_icon(boolean hidden_dialog_icon) {
        this.hidden_dialog_icon = hidden_dialog_icon;
    }

    public boolean isIs_active_visitor() {
        return is_active_visitor;
    }

    public void setIs_active_visitor(boolean is_active_visitor) {
        this.is_active_visitor = is_active_visitor;
    }

    public boolean isIs_bind_mobile() {
        return is_bind_mobile;
    }

    public void setIs_bind_mobile(boolean is_bind_mobile) {
        this.is_bind_mobile = is_bind_mobile;
    }

    public boolean isIs_bind_weixin() {
        return is_bind_weixin;
    }

    public void setIs_bind_weixin(boolean is_bind_weixin) {
        this.is_bind_weixin = is_bind_weixin;
    }

    public boolean isIs_black() {
        return is_black;
    }

    public void setIs_black(boolean is_black) {
        this.is_black = is_black;
    }

    public boolean isIs_like_audio() {
        return is_like_audio;
    }

    public void setIs_like_audio(boolean is_like_audio) {
        this.is_like_audio = is_like_audio;
    }

    public boolean isIs_new_user() {
        return is_new_user;
    }

    public void setIs_new_user(boolean is_new_user) {
        this.is_new_user = is_new_user;
    }

    public boolean isIs_profile_complete() {
        return is_profile_complete;
    }

    public void setIs_profile_complete(boolean is_profile_complete) {
        this.is_profile_complete = is_profile_complete;
    }

    public boolean isIs_ringed() {
        return is_ringed;
    }

    public void setIs_ringed(boolean is_ringed) {
        this.is_ringed = is_ringed;
    }

    public boolean isIs_show_id_card_icon() {
        return is_show_id_card_icon;
    }

    public void setIs_show_id_card_icon(boolean is_show_id_card_icon) {
        this.is_show_id_card_icon = is_show_id_card_icon;
    }

    public boolean isIs_support_love_tree() {
        return is_support_love_tree;
    }

    public void setIs_support_love_tree(boolean is_support_love_tree) {
        this.is_support_love_tree = is_support_love_tree;
    }

    public boolean isIs_support_quick_reply() {
        return is_support_quick_reply;
    }

    public void setIs_support_quick_reply(boolean is_support_quick_reply) {
        this.is_support_quick_reply = is_support_quick_reply;
    }

    public boolean isIs_visitor() {
        return is_visitor;
    }

    public void setIs_visitor(boolean is_visitor) {
        this.is_visitor = is_visitor;
    }

    public boolean isNoble() {
        return noble;
    }

    public void setNoble(boolean noble) {
        this.noble = noble;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isShow_audio_guide() {
        return show_audio_guide;
    }

    public void setShow_audio_guide(boolean show_audio_guide) {
        this.show_audio_guide = show_audio_guide;
    }

    public boolean isShow_quick_reply() {
        return show_quick_reply;
    }

    public void setShow_quick_reply(boolean show_quick_reply) {
        this.show_quick_reply = show_quick_reply;
    }

    public boolean isShow_video_tip() {
        return show_video_tip;
    }

    public void setShow_video_tip(boolean show_video_tip) {
        this.show_video_tip = show_video_tip;
    }

    public String getCover_video_image_url() {
        return cover_video_image_url;
    }

    public void setCover_video_image_url(String cover_video_image_url) {
        this.cover_video_image_url = cover_video_image_url;
    }

    public int getCover_video_status() {
        return cover_video_status;
    }

    public void setCover_video_status(int cover_video_status) {
        this.cover_video_status = cover_video_status;
    }

    public String getCover_video_status_text() {
        return cover_video_status_text;
    }

    public void setCover_video_status_text(String cover_video_status_text) {
        this.cover_video_status_text = cover_video_status_text;
    }

    public Bitmap getPlanetBitmap() {
        return planetBitmap;
    }

    public void setPlanetBitmap(Bitmap planetBitmap) {
        this.planetBitmap = planetBitmap;
    }


    /**
     * status 的值：账号被封
     */
    public static final int STATUS_SEAL = 2;
    /**
     * 显示名：有备注时显示备注，否则显示昵称
     */
    @JSONField(serialize = false)
    public String getShowName() {
        if (!TextUtils.isEmpty(remark)) {
            return remark;
        }
        return getNickname();
    }

    /**
     * 是否真人认证（real_person_status 为 1）
     */
    @JSONField(serialize = false)
    public boolean isRealAuthPerson() {
        return real_person_status == 1;
    }

    /**
     * 是否身份证认证（id_card_status 为 1；-1 未提交，2 未通过）
     */
    @JSONField(serialize = false)
    public boolean isAuthIdCard() {
        return id_card_status == 1;
    }

    /**
     * 账号被封：status 为 STATUS_SEAL 时，status_text 为提示文案
     */
    @JSONField(serialize = false)
    public boolean isSealAccount() {
        return status == STATUS_SEAL;
    }

    /**
     * 语音房里是否只是听众（没有语音房角色，不在麦上）
     */
    @JSONField(serialize = false)
    public boolean isLantaRenListener() {
        return voice_room_role == 0;
    }

    /**
     * 麦克风是否打开（mic_status 0 关闭，1 打开）
     */
    @JSONField(serialize = false)
    public boolean isMicOpen() {
        return mic_status == 1;
    }

    /**
     * 家族角色：1 族长，2 长老，3 成员，4 游客
     */
    @JSONField(serialize = false)
    public boolean isPatriarch() {
        return role == 1;
    }

    @JSONField(serialize = false)
    public boolean isElder() {
        return role == 2;
    }

    @JSONField(serialize = false)
    public boolean isManager() {
        return isPatriarch() || isElder();
    }

    @JSONField(serialize = false)
    public boolean isInFamily() {
        return role == 1 || role == 2 || role == 3;
    }

    /**
     * 封面是视频：视频封面才带预览图
     */
    @JSONField(serialize = false)
    public boolean isVideoCover() {
        return !TextUtils.isEmpty(cover_preview_url);
    }

    /**
     * 特效类型：vivid 鲜艳，dim 暗淡
     */
    @JSONField(serialize = false)
    public boolean isVivid() {
        return TextUtils.equals("vivid", special_effects_type);
    }

    /**
     * 是否正在直播（live_status 为 1）
     */
    @JSONField(serialize = false)
    public boolean isLiving() {
        return live_status == 1;
    }

    /**
     * 礼物特效已关闭（gift_svga_status 为 1）
     */
    @JSONField(serialize = false)
    public boolean isGiftSpecialEffectShieldingClose() {
        return gift_svga_status == 1;
    }

    /**
     * 座驾特效已关闭（mount_svga_status 为 1）
     */
    @JSONField(serialize = false)
    public boolean isMountSpecialEffectShieldingClose() {
        return mount_svga_status == 1;
    }

    @JSONField(serialize = false)
    public boolean isHiddenFraction() {
        return hidden_fraction;
    }

    @JSONField(serialize = false)
    public boolean isHiddenGift() {
        return hidden_gift;
    }

    @JSONField(serialize = false)
    public boolean isHiddenMyGuard() {
        return hidden_my_guard;
    }

    /**
     * 转成直播间信息，用于按用户进入直播间
     */
    public Room toRoom() {
        Room room = new Room();
        room.setUser_id(getId());
        room.setNickname(getNickname());
        room.setAvatar_url(getAvatar_url());
        room.setSex(getSex());
        room.setNoble_level(noble_level);
        return room;
    }

    public List<Respond> getRespond_message() {
        return respond_message;
    }

    public void setRespond_message(List<Respond> respond_message) {
        this.respond_message = respond_message;
    }

    /**
     * A VIP is a user with a noble level; not a field of its own, so fastjson skips it.
     */
    @JSONField(serialize = false, deserialize = false)
    public boolean isVip() {
        return getNoble_level() > 0;
    }

    private NewbieTaskGuide newbie_task_guide;
    /** 是否接听语音通话：1 开启 */
    private int audio_call_status;
    /** 是否接听视频通话：1 开启 */
    private int video_call_status;

    public NewbieTaskGuide getNewbie_task_guide() {
        return newbie_task_guide;
    }

    public void setNewbie_task_guide(NewbieTaskGuide newbie_task_guide) {
        this.newbie_task_guide = newbie_task_guide;
    }

    public int getAudio_call_status() {
        return audio_call_status;
    }

    public void setAudio_call_status(int audio_call_status) {
        this.audio_call_status = audio_call_status;
    }

    public int getVideo_call_status() {
        return video_call_status;
    }

    public void setVideo_call_status(int video_call_status) {
        this.video_call_status = video_call_status;
    }

    /**
     * 是否开启语音通话
     */
    @JSONField(serialize = false)
    public boolean isAudioOpen() {
        return audio_call_status == 1;
    }

    /**
     * 是否开启视频通话
     */
    @JSONField(serialize = false)
    public boolean isVideoOpen() {
        return video_call_status == 1;
    }

    /**
     * 新人标签：新用户，且不是当前登录用户自己
     */
    public boolean shouldShowNewUserTag(int currentUserId) {
        return isIs_new_user() && getId() != currentUserId;
    }

    public boolean isShowCupidEve() {
        return show_cupid_eve;
    }

    public void setShow_cupid_eve(boolean show_cupid_eve) {
        this.show_cupid_eve = show_cupid_eve;
    }

    public boolean isShowCupidPull() {
        return show_cupid_pull;
    }

    public void setShow_cupid_pull(boolean show_cupid_pull) {
        this.show_cupid_pull = show_cupid_pull;
    }

    /** Whether the user may turn off chat matching (the cupid switch) for free. */
    private boolean is_free_close_matching;

    public boolean isIs_free_close_matching() {
        return is_free_close_matching;
    }

    public void setIs_free_close_matching(boolean is_free_close_matching) {
        this.is_free_close_matching = is_free_close_matching;
    }

    public String getInvitation_code() {
        return invitation_code;
    }

    public void setInvitation_code(String invitation_code) {
        this.invitation_code = invitation_code;
    }

    public RealPersonInfo getReal_person_info() {
        return real_person_info;
    }

    public void setReal_person_info(RealPersonInfo real_person_info) {
        this.real_person_info = real_person_info;
    }
}
