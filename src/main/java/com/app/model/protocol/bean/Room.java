/*
 * Holds one live-room record as fastjson reads and writes it: room and host identity, noble
 * decorations, PK and live status, moderation flags, advertising and ranking lists, and an action
 * code. Small predicates turn coded fields into booleans: noble_level into a single rank, status
 * into live, ended or left, fight_status into PK, and action into one message kind each. The
 * action predicates compare action with TextUtils.equals against fixed strings, so at most one of
 * them is true and a null action makes all of them false. getShowName and getTag_info add
 * fallbacks on read, and the isTitle flag is kept out of serialized output.
 */
package com.app.model.protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;
import android.text.TextUtils;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

public class Room extends BaseProtocol {

    /**
     * Local flag excluded from JSON output by serialize=false on the field and on its getter and
     * setIsTitle. It is written through setIsTitle or setTitle and read through isTitle.
     */
    @JSONField(serialize = false)
    private boolean isTitle;
    private String id;
    private String user_num;
    private int age;
    private String diamond;
    private String avatar_url;
    private String nickname;
    /**
     * Backs getUser_id and setUser_id, which override BaseProtocol methods, so code holding this
     * object as a BaseProtocol reads and writes this field.
     */
    private int user_id;
    private int report_time;
    private int sex;
    /**
     * Single code read by every action predicate below (isFollow, isKickOut, isPermit and the
     * rest). Each predicate compares it with a different fixed string, so at most one of them is
     * true for any given value.
     */
    private String action;
    private String room_id;
    private String room_notice;//重要通知
    private String live_notice;
    private String live_describe;//个人描述
    private String online_user_num;
    private String remark;
    private String poster_url;
    private String content;
    private String super_number;
    private int user_type;
    private String channel_no;
    private String nameplate_url;
    private String noble_icon_url;
    private String noble_frame_url;
    /**
     * Stored on its own and returned by isNoble; nothing in this class keeps it in step with
     * noble_level.
     */
    private boolean noble;
    private String face_attributes;
    private String cdn_url;
    /**
     * Read by isPkFight, where only the value 1 counts as in PK, so the default 0 reads as not in
     * PK.
     */
    private int fight_status;
    private int fight_id;
    private TagInfo tag_info;
    private String token;
    private int receiver_id;
    private String duration_text;
    private int rank_value;
    private String rank_value_text;
    /**
     * Defaults to 0, which matches none of isLiving (1), isLiveEnd (2) or isLiveLeave (3), so a
     * record with no status reports none of the three.
     */
    private int status = 0;
    /**
     * Read by the rank predicates. 0 or a negative value matches none, 1 to 6 each match exactly
     * one equality check, and 7 or any higher value matches only isEmperor.
     */
    private int noble_level;

    /**
     * Exact match on level 2. The rank checks do not nest, so a level-5 record is false here even
     * though its level is higher.
     */
    public boolean isViscount(){  //子爵
        return noble_level==2;
    }


    private String enter_svga_url;
    private String location_text;

    //是否处于PK中
    public boolean isPkFight() {
        return fight_status == 1;
    }

    public boolean isCount() {
        return noble_level == 3;  //伯爵
    }

    public boolean isKnight() {
        return noble_level == 1;  //骑士
    }

    /***
     * 侯爵
     */
    public boolean isMarquis() {
        return noble_level == 4;
    }

    public boolean isDuke() {
        return noble_level == 5;
    }

    /***
     * 国王
     */
    public boolean isKing() {
        return noble_level == 6;
    }

    /***
     * 皇帝
     */
    public boolean isEmperor() {
        // Uses >= where the other ranks use ==. For example, level 9 reports true here while every
        // other rank check reports false.
        return noble_level >= 7;
    }

    /**
     * The three status checks are mutually exclusive because each compares status with a different
     * constant; setStatus changes which one, if any, holds.
     */
    public boolean isLiving() {
        return 1 == status;
    }

    public boolean isLiveEnd() {
        return 2 == status;
    }

    public boolean isLiveLeave() {
        return 3 == status;
    }

    @JSONField(serialize = false)
    public boolean isTitle() {
        return isTitle;
    }

    @JSONField(serialize = false)
    public void setIsTitle(boolean title) {
        isTitle = title;
    }

    /**
     * Writes the same flag as setIsTitle but without the serialize=false annotation. After either
     * call, isTitle returns the new value.
     */
    public void setTitle(boolean title) {
        isTitle = title;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Example: setStatus(2) makes isLiveEnd true and both isLiving and isLiveLeave false;
     * setStatus(0) makes all three false.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public Level getLive_level_info() {
        return live_level_info;
    }

    public void setLive_level_info(Level live_level_info) {
        this.live_level_info = live_level_info;
    }

    private Level live_level_info;
    private List<User> contribute_rank;

    public int getUser_type() {
        return user_type;
    }

    public String getChannel_no() {
        return channel_no;
    }

    public String getNoble_icon_url() {
        return noble_icon_url;
    }

    public String getNoble_frame_url() {
        return noble_frame_url;
    }

    /**
     * Returns the stored noble flag, not a test on noble_level. A record can report a rank through
     * isCount and still be false here if the two fields differ.
     */
    public boolean isNoble() {
        return noble;
    }

    public String getFace_attributes() {
        return face_attributes;
    }

    public String getCdn_url() {
        return cdn_url;
    }

    public int getNoble_level() {
        return noble_level;
    }


    public String getEnter_svga_url() {
        return enter_svga_url;
    }

    public String getLocation_text() {
        return location_text;
    }

    /**
     * Plain holder for id, avatar, nickname and score. It is a non-static inner class, so an
     * instance can only be created through an existing Room, as in room.new ContributeUser().
     */
    public class ContributeUser {
        private int id;
        private String avatar_url;
        private String nickname;
        private int score;

        public int getId() {
            return id;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getNickname() {
            return nickname;
        }

        public int getScore() {
            return score;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setScore(int score) {
            this.score = score;
        }

    }

    /**
     * Stored operator flag. isSetOperator and isCancelOperator do not read it; they only inspect
     * action.
     */
    private boolean is_operator;

    public List<User> getContribute_rank() {
        return contribute_rank;
    }

    public void setContribute_rank(List<User> contribute_rank) {
        this.contribute_rank = contribute_rank;
    }

    public String getRoom_notice() {
        return room_notice;
    }

    public String getNameplate_url() {
        return nameplate_url;
    }

    /**
     * TextUtils.equals is null-safe, so a null action returns false here instead of throwing.
     */
    public boolean isSetOperator() {
        return TextUtils.equals(action, "set_operator");
    }

    public boolean isCancelOperator() {
        return TextUtils.equals(action, "cancel_operator");
    }

    public String getRemark() {
        return remark;
    }

    /**
     * A non-empty remark takes precedence over nickname in getShowName. Setting null or "" makes
     * getShowName fall back to the nickname again.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOnline_user_num() {
        return online_user_num;
    }

    private List<TagInfo> side_advertising_info;//右侧广告
    private List<TagInfo> top_advertising_info;//上方广告
    /**
     * Starts as an empty string, so getDescribe returns "" rather than null unless a null is set
     * later.
     */
    private String describe="";
    private Mount mount_info;
    private int praise_interval_time;
    private int praise_interval_number;
    private LevelUpgradeInfo upgrade_info;
    private String click_url;
    private int closer_guide_time;
    private List<WishBanner> wishes;
    private HotRankInfo hot_rank_info;
    private String monologue;
    private RecommendHot recommend_hot;
    private int hot_text;
    private SystemNotice system_notice;
    private java.util.List<String> fast_messages;
    private String forbidden_expired_at; //禁言截止时间
    private String forbidden_text;
    private String diamond_amount;
    private String diamond_amount_text;
    private boolean is_kick_out;//是否踢出了直播间
    private boolean is_black;
    private boolean forbidden;//是否已被禁言
    private boolean following;
    private String button_tip;
    private String hot_rank_text;
    private String flying_price_text;
    private String violations_description;

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Overrides the BaseProtocol getter, so callers that only know the base type get this class's
     * own user_id field.
     */
    @Override
    public int getUser_id() {
        return user_id;
    }

    public int getReport_time() {
        return report_time;
    }

    public int getSex() {
        return sex;
    }

    public String getAction() {
        return action;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getLive_notice() {
        return live_notice;
    }

    public boolean isIs_kick_out() {
        return is_kick_out;
    }

    public void setIs_kick_out(boolean is_kick_out) {
        this.is_kick_out = is_kick_out;
    }

    public String getLive_describe() {
        return live_describe;
    }

    public int getFight_status() {
        return fight_status;
    }

    public int getFight_id() {
        return fight_id;
    }

    public String getHot_rank_text() {
        return hot_rank_text;
    }

    public String getButton_tip() {
        return button_tip;
    }

    /**
     * Tests only the action code. The stored following flag is read by isFollowing, and the two
     * can differ on the same record.
     */
    public boolean isFollow() {
        return TextUtils.equals(action, "follow");
    }

    /**
     * Checks the action code only. The stored is_kick_out flag is a separate value read through
     * isIs_kick_out.
     */
    public boolean isKickOut() {
        return TextUtils.equals(action, "kick_out");
    }

    public boolean isForbidden() {
        return forbidden;
    }

    public boolean isFollowing() {
        return following;
    }


    public String getForbidden_expired_at() {
        return forbidden_expired_at;
    }


    public boolean isIs_black() {
        return is_black;
    }

    public boolean isDetail() {
        return TextUtils.equals(action, "detail");
    }


    //皇帝上线通知
    public boolean isOnlineNotice() {
        return TextUtils.equals(action, "emperor_online");
    }

    //直播间升级
    public boolean isLiveLevelUpgrade() {
        return TextUtils.equals(action, "live_level_upgrade");
    }

    /**
     * Like the other action predicates, the comparison is exact and case-sensitive, so "Permit" or
     * " permit" does not match.
     */
    public boolean isPermit() {
        return TextUtils.equals(action, "permit");
    }

    public boolean isWishList() {
        return TextUtils.equals(action, "wish_list");
    }

    public boolean isRecommendHot() {
        return TextUtils.equals(action, "recommend_hot");
    }

    public boolean isMakingWish() {
        return TextUtils.equals(action, "making_wish");
    }

    /**
     * Matches on action only and ignores the forbidden flag returned by isForbidden, so the two
     * can disagree for the same record.
     */
    public boolean isActionForbidden() {
        return TextUtils.equals(action, "forbidden");
    }

    public boolean isOpenNoble() {
        return TextUtils.equals(action, "open_noble");
    }

    public boolean isNobleEnter() {
        return TextUtils.equals(action, "noble_enter");
    }

    public boolean isRedPacketFlying() {
        return TextUtils.equals(action, "red_packet_flying");
    }

    public String getContent() {
        return content;
    }

    public String getPoster_url() {
        return poster_url;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public boolean isIs_operator() {
        return is_operator;
    }

    public void setIs_operator(boolean is_operator) {
        this.is_operator = is_operator;
    }

    public List<WishBanner> getWishes() {
        return wishes;
    }

    public void setWishes(List<WishBanner> wishes) {
        this.wishes = wishes;
    }

    public RecommendHot getRecommend_hot() {
        return recommend_hot;
    }

    public void setRecommend_hot(RecommendHot recommend_hot) {
        this.recommend_hot = recommend_hot;
    }

    public int getHot_text() {
        return hot_text;
    }

    public SystemNotice getSystem_notice() {
        return system_notice;
    }

    public List<String> getFast_messages() {
        return fast_messages;
    }

    public void setFast_messages(List<String> fast_messages) {
        this.fast_messages = fast_messages;
    }

    public String getForbidden_text() {
        return forbidden_text;
    }

    public String getDiamond_amount() {
        return diamond_amount;
    }

    public String getDiamond_amount_text() {
        return diamond_amount_text;
    }

    public void setUser_num(String user_num) {
        this.user_num = user_num;
    }

    public String getUser_num() {
        return user_num;
    }

    public String getSuper_number() {
        return super_number;
    }

    public String getMonologue() {
        return monologue;
    }

    /**
     * Prefers remark when it is non-empty (TextUtils.isEmpty treats null and "" alike) and
     * otherwise falls back to nickname, which may itself be null. Example: remark "" with nickname
     * "alpha" gives "alpha", while remark "beta" gives "beta".
     */
    public String getShowName() {
        if(!TextUtils.isEmpty(remark)){
            return remark;
        }
        return nickname;
    }

    public int getPraise_interval_time() {
        return praise_interval_time;
    }

    public int getPraise_interval_number() {
        return praise_interval_number;
    }

    public Mount getMount_info() {
        return mount_info;
    }

    public LevelUpgradeInfo getUpgrade_info() {
        return upgrade_info;
    }

    public String getClick_url() {
        return click_url;
    }

    public int getCloser_guide_time() {
        return closer_guide_time;
    }

    public HotRankInfo getHot_rank_info() {
        return hot_rank_info;
    }

    /**
     * Creates and stores an empty TagInfo on first read when none is set. This getter therefore
     * never returns null, and repeated calls return the same instance.
     */
    public TagInfo getTag_info() {
        if (tag_info == null) {
            tag_info = new TagInfo();
        }
        return tag_info;
    }

    /**
     * Unlike getTag_info, this and the other list getters return the stored list itself, or null
     * when none was set.
     */
    public List<TagInfo> getSide_advertising_info() {
        return side_advertising_info;
    }

    public List<TagInfo> getTop_advertising_info() {
        return top_advertising_info;
    }

    public String getToken() {
        return token;
    }

    public int getReceiver_id() {
        return receiver_id;
    }

    public String getDuration_text() {
        return duration_text;
    }

    public int getRank_value() {
        return rank_value;
    }

    public String getRank_value_text() {
        return rank_value_text;
    }

    public String getFlying_price_text() {
        return flying_price_text;
    }

    public Guide getGuide() {
        return guide;
    }

    private Guide guide;

    public void setGuide(Guide guide) {
        this.guide = guide;
    }

    public String getViolations_description() {
        return violations_description;
    }

    /**
     * Builds a log string from a subset of fields. Values are concatenated as they are, so null
     * fields print as "null".
     */
    @Override
    public String toString() {
        return "Room{" +
                "id='" + id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", room_id='" + room_id + '\'' +
                ", nickname='" + nickname + '\'' +
                ", action='" + action + '\'' +
                ", report_time=" + report_time+
                "avatar_url"+avatar_url +
                '}';
    }


    public int getWatch_status() {
        return watch_status;
    }

    private int watch_status;

    public Level getFortune_level_info() {
        return fortune_level_info;
    }

    public void setFortune_level_info(Level fortune_level_info) {
        this.fortune_level_info = fortune_level_info;
    }

    private Level fortune_level_info;

    /**
     * The setters below store the value unchanged, with no validation. Values the predicates don't
     * recognise make those predicates false, except a noble_level of 7 or more, which counts for
     * isEmperor.
     */
    public void setId(String id) {
        this.id = id;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getDiamond() {
        return diamond;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    /**
     * getShowName returns this value only while remark is null or empty.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setReport_time(int report_time) {
        this.report_time = report_time;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Changing action switches which single action predicate returns true; null makes all of them
     * false.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    /**
     * A null stored here does not last: getTag_info replaces it with a new empty TagInfo on the
     * next read.
     */
    public void setTag_info(TagInfo tag_info) {
        this.tag_info = tag_info;
    }

    public void setButton_tip(String button_tip) {
        this.button_tip = button_tip;
    }

    public void setCdn_url(String cdn_url) {
        this.cdn_url = cdn_url;
    }

    public void setChannel_no(String channel_no) {
        this.channel_no = channel_no;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public void setCloser_guide_time(int closer_guide_time) {
        this.closer_guide_time = closer_guide_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDiamond_amount(String diamond_amount) {
        this.diamond_amount = diamond_amount;
    }

    public void setDiamond_amount_text(String diamond_amount_text) {
        this.diamond_amount_text = diamond_amount_text;
    }

    public void setDuration_text(String duration_text) {
        this.duration_text = duration_text;
    }

    public void setEnter_svga_url(String enter_svga_url) {
        this.enter_svga_url = enter_svga_url;
    }

    public void setFace_attributes(String face_attributes) {
        this.face_attributes = face_attributes;
    }

    public void setFight_id(int fight_id) {
        this.fight_id = fight_id;
    }

    /**
     * Only the value 1 makes isPkFight true.
     */
    public void setFight_status(int fight_status) {
        this.fight_status = fight_status;
    }

    public void setFlying_price_text(String flying_price_text) {
        this.flying_price_text = flying_price_text;
    }

    /**
     * Changes isFollowing only; isFollow still depends on action.
     */
    public void setFollowing(boolean following) {
        this.following = following;
    }

    /**
     * Changes isForbidden only; isActionForbidden still depends on action.
     */
    public void setForbidden(boolean forbidden) {
        this.forbidden = forbidden;
    }

    public void setForbidden_expired_at(String forbidden_expired_at) {
        this.forbidden_expired_at = forbidden_expired_at;
    }

    public void setForbidden_text(String forbidden_text) {
        this.forbidden_text = forbidden_text;
    }

    public void setHot_rank_info(HotRankInfo hot_rank_info) {
        this.hot_rank_info = hot_rank_info;
    }

    public void setHot_rank_text(String hot_rank_text) {
        this.hot_rank_text = hot_rank_text;
    }

    public void setHot_text(int hot_text) {
        this.hot_text = hot_text;
    }

    public void setIs_black(boolean is_black) {
        this.is_black = is_black;
    }

    public void setLive_describe(String live_describe) {
        this.live_describe = live_describe;
    }

    public void setLive_notice(String live_notice) {
        this.live_notice = live_notice;
    }

    public void setLocation_text(String location_text) {
        this.location_text = location_text;
    }

    public void setMonologue(String monologue) {
        this.monologue = monologue;
    }

    public void setMount_info(Mount mount_info) {
        this.mount_info = mount_info;
    }

    public void setNameplate_url(String nameplate_url) {
        this.nameplate_url = nameplate_url;
    }

    /**
     * Does not touch noble_level, so the rank predicates keep their previous results.
     */
    public void setNoble(boolean noble) {
        this.noble = noble;
    }

    public void setNoble_frame_url(String noble_frame_url) {
        this.noble_frame_url = noble_frame_url;
    }

    public void setNoble_icon_url(String noble_icon_url) {
        this.noble_icon_url = noble_icon_url;
    }

    /**
     * Example: 4 makes isMarquis true and every other rank check false, while 8 makes only
     * isEmperor true.
     */
    public void setNoble_level(int noble_level) {
        this.noble_level = noble_level;
    }

    public void setOnline_user_num(String online_user_num) {
        this.online_user_num = online_user_num;
    }

    public void setPoster_url(String poster_url) {
        this.poster_url = poster_url;
    }

    public void setPraise_interval_number(int praise_interval_number) {
        this.praise_interval_number = praise_interval_number;
    }

    public void setPraise_interval_time(int praise_interval_time) {
        this.praise_interval_time = praise_interval_time;
    }

    public void setRank_value(int rank_value) {
        this.rank_value = rank_value;
    }

    public void setRank_value_text(String rank_value_text) {
        this.rank_value_text = rank_value_text;
    }

    public void setReceiver_id(int receiver_id) {
        this.receiver_id = receiver_id;
    }

    public void setRoom_notice(String room_notice) {
        this.room_notice = room_notice;
    }

    public void setSide_advertising_info(List<TagInfo> side_advertising_info) {
        this.side_advertising_info = side_advertising_info;
    }

    public void setSuper_number(String super_number) {
        this.super_number = super_number;
    }

    public void setSystem_notice(SystemNotice system_notice) {
        this.system_notice = system_notice;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTop_advertising_info(List<TagInfo> top_advertising_info) {
        this.top_advertising_info = top_advertising_info;
    }

    public void setUpgrade_info(LevelUpgradeInfo upgrade_info) {
        this.upgrade_info = upgrade_info;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public void setViolations_description(String violations_description) {
        this.violations_description = violations_description;
    }

    public void setWatch_status(int watch_status) {
        this.watch_status = watch_status;
    }

}
