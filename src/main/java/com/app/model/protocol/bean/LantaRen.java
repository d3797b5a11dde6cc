/*
 * Models one live-room event as a single flat object: an action string that names the event, plus
 * seat, user, decoration, rank and mode data. Callers branch on the is-predicates. Each predicate
 * compares one field (usually action, sometimes mode or upper_mic_pattern) with one fixed literal
 * using TextUtils.equals. Because every literal is non-null, a null or unrecognised value makes
 * all of those predicates false. Seat-level data is turned into a SeatUser through toSeatUser.
 * Apart from these comparisons, the class only has plain field accessors.
 */
package com.app.model.protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;
import android.text.TextUtils;

import com.app.model.protocol.BaseProtocol;

public class LantaRen extends BaseProtocol {
    /**
     * Besides the values listed here, the predicates below also match create, kick_user,
     * mic_status, mic_emoticon, mic_score, room_notice, update_decorate and several update and
     * change actions.
     */
    private String action; // enter,tips,invite,upper_mic,lower_mic,close,auth_remind
    private int id; // 房间id
    private int family_id; // 家族id
    private int num; // 在线用户数
    /**
     * Seat number; -1 marks the host seat (see isHostSeat). An absent number deserialises to 0, so
     * an event that carries no seat is never taken for the host.
     */
    private int number; // 麦上编号
    private int user_id; // 用户id
    private String nickname; // 用户昵称
    private int sex; // 用户性别
    private String avatar_url; // 头像
    private String nameplate_url; // 铭牌
    private int mic_status; // 麦位状态。1=正常；2=锁麦；3=禁麦；4=闭麦。
    private String noble_icon_url; // 贵族图标
    private String mic_frame_url; // 麦框地址
    private String content; // 提示文本
    private int status; // 审核状态(0:拒绝 1:通过 2:审核中)
    /**
     * Only "birthday" and "normal" are recognised, by isBirthdayMode and isNormalMode. A null or
     * any other value makes both false.
     */
    private String mode; // 房间模式 birthday 生日房 normal 普通房
    private String type;
    //房间皮肤
    private String bg_url;
    private String emoticon_url;
    private String enter_svga_url;
    private String bg_type;

    private int visitor_pattern_status; // 游客模式(0关闭，1开启)
    /**
     * Only the "mic_free" value is tested, by isMicFree.
     */
    private String upper_mic_pattern; // 上麦模式(mic_free自由上麦)
    private int report_time; // 举报时间
    private int inviter_id;
    /**
     * toSeatUser reads the flat user_id, nickname and avatar_url fields, not this nested user
     * object.
     */
    private User user; // 用户信息
    private int noble_level; // 贵族等级
    private AvatarFrameInfo avatar_frame_info; // 头像框
    private Mount mount_info; // 坐骑
    private Level fortune_level_info; // 财富等级信息
    private RoomRank rank_info; // 排行榜
    private RoomRank online_rank_info; // 冲榜个数
    private String score_text; // pk值
    private int score; // pk值
    private String noble_frame_url; // 高级贵族的麦上头像框
    private String room_notice;

    /**
     * Exact, case-sensitive match: "Auth_Remind" or null gives false.
     */
    public boolean isAuthRemind() {
        return TextUtils.equals("auth_remind", action);
    }

    public String getAction() {
        return action;
    }

    public AvatarFrameInfo getAvatar_frame_info() {
        return avatar_frame_info;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getBg_type() {
        return bg_type;
    }

    public String getBg_url() {
        return bg_url;
    }

    public String getContent() {
        return content;
    }

    public String getEmoticon_url() {
        return emoticon_url;
    }

    public String getEnter_svga_url() {
        return enter_svga_url;
    }

    public int getFamily_id() {
        return family_id;
    }

    public Level getFortune_level_info() {
        return fortune_level_info;
    }

    public int getId() {
        return id;
    }

    public int getInviter_id() {
        return inviter_id;
    }

    public String getMic_frame_url() {
        return mic_frame_url;
    }

    public int getMic_status() {
        return mic_status;
    }

    public String getMode() {
        return mode;
    }

    public Mount getMount_info() {
        return mount_info;
    }

    public String getNameplate_url() {
        return nameplate_url;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNoble_frame_url() {
        return noble_frame_url;
    }

    public String getNoble_icon_url() {
        return noble_icon_url;
    }

    public int getNoble_level() {
        return noble_level;
    }

    public int getNum() {
        return num;
    }

    public int getNumber() {
        return number;
    }

    public RoomRank getOnline_rank_info() {
        return online_rank_info;
    }

    public RoomRank getRank_info() {
        return rank_info;
    }

    public int getReport_time() {
        return report_time;
    }

    public String getRoom_notice() {
        return room_notice;
    }

    public int getScore() {
        return score;
    }

    public String getScore_text() {
        return score_text;
    }

    public int getSex() {
        return sex;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUpper_mic_pattern() {
        return upper_mic_pattern;
    }

    public User getUser() {
        return user;
    }

    @Override
    public int getUser_id() {
        return user_id;
    }

    public int getVisitor_pattern_status() {
        return visitor_pattern_status;
    }

    /**
     * Matches "auth_result", a different event from "auth_remind" in isAuthRemind. Both can be
     * checked on the same object, and at most one is true.
     */
    public boolean isAuthResult() {
        return TextUtils.equals("auth_result", action);
    }

    /**
     * Excluded from fastjson output, so re-serialising the object writes no derived birthday flag.
     * The flag is always recomputed from mode.
     */
    @JSONField(serialize = false)
    public boolean isBirthdayMode() {
        return TextUtils.equals("birthday", mode);
    }

    public boolean isChangeMicPattern() {
        return TextUtils.equals("change_mic_pattern", action);
    }

    /**
     * Tests action against the literal "mic_status", not the mic_status int field. The new seat
     * state itself is read through getMic_status.
     */
    public boolean isChangeMicStatus() {
        return TextUtils.equals("mic_status", action);
    }

    public boolean isChangeMode() {
        return TextUtils.equals("change_mode", action);
    }

    /**
     * The literal is "change_visit_pattern", not "change_visitor_pattern". A server value spelled
     * like the field name would not match.
     */
    public boolean isChangeVisitorPatternStatus() {
        return TextUtils.equals("change_visit_pattern", action);
    }

    public boolean isClose() {
        return TextUtils.equals("close", action);
    }

    public boolean isCreate() {
        return TextUtils.equals("create", action);
    }

    public boolean isEnter() {
        return TextUtils.equals("enter", action);
    }

    /**
     * Example: number -1 gives true, while 0 (the default) or 3 gives false. The check does not
     * look at action, so it applies to any event that carries a seat number.
     */
    public boolean isHostSeat() {
        return number == -1;
    }

    public boolean isInvite() {
        return TextUtils.equals("invite", action);
    }

    public boolean isKickUser() {
        return TextUtils.equals("kick_user", action);
    }

    public boolean isLowerMic() {
        return TextUtils.equals("lower_mic", action);
    }

    public boolean isMicEmoticon() {
        return TextUtils.equals("mic_emoticon", action);
    }

    public boolean isMicFrameUpdate() {
        return TextUtils.equals("mic_frame_update", action);
    }

    /**
     * Reads upper_mic_pattern rather than action, so it can be true on any event that carries the
     * pattern, for example alongside isChangeMicPattern.
     */
    public boolean isMicFree() {
        return TextUtils.equals("mic_free", upper_mic_pattern);
    }

    public boolean isMicScore() {
        return TextUtils.equals("mic_score", action);
    }

    /**
     * Excluded from fastjson output, like isBirthdayMode. When mode is null, both mode checks
     * return false.
     */
    @JSONField(serialize = false)
    public boolean isNormalMode() {
        return TextUtils.equals("normal", mode);
    }

    public boolean isOnlineUpdate() {
        return TextUtils.equals("update_online_rank_info", action);
    }

    public boolean isRankUpdate() {
        return TextUtils.equals("update_rank_info", action);
    }

    public boolean isRoomNotice() {
        return TextUtils.equals("room_notice", action);
    }

    public boolean isTips() {
        return TextUtils.equals("tips", action);
    }

    public boolean isUpdateDecorate() {
        return TextUtils.equals("update_decorate", action);
    }

    public boolean isUpperMic() {
        return TextUtils.equals("upper_mic", action);
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAvatar_frame_info(
        AvatarFrameInfo avatar_frame_info) {
        this.avatar_frame_info = avatar_frame_info;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setBg_type(String bg_type) {
        this.bg_type = bg_type;
    }

    public void setBg_url(String bg_url) {
        this.bg_url = bg_url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEmoticon_url(String emoticon_url) {
        this.emoticon_url = emoticon_url;
    }

    public void setEnter_svga_url(String enter_svga_url) {
        this.enter_svga_url = enter_svga_url;
    }

    public void setFamily_id(int family_id) {
        this.family_id = family_id;
    }

    public void setFortune_level_info(Level fortune_level_info) {
        this.fortune_level_info = fortune_level_info;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInviter_id(int inviter_id) {
        this.inviter_id = inviter_id;
    }

    public void setMic_frame_url(String mic_frame_url) {
        this.mic_frame_url = mic_frame_url;
    }

    public void setMic_status(int mic_status) {
        this.mic_status = mic_status;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setMount_info(Mount mount_info) {
        this.mount_info = mount_info;
    }

    public void setNameplate_url(String nameplate_url) {
        this.nameplate_url = nameplate_url;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNoble_frame_url(String noble_frame_url) {
        this.noble_frame_url = noble_frame_url;
    }

    public void setNoble_icon_url(String noble_icon_url) {
        this.noble_icon_url = noble_icon_url;
    }

    public void setNoble_level(int noble_level) {
        this.noble_level = noble_level;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setOnline_rank_info(RoomRank online_rank_info) {
        this.online_rank_info = online_rank_info;
    }

    public void setRank_info(RoomRank rank_info) {
        this.rank_info = rank_info;
    }

    public void setReport_time(int report_time) {
        this.report_time = report_time;
    }

    public void setRoom_notice(String room_notice) {
        this.room_notice = room_notice;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScore_text(String score_text) {
        this.score_text = score_text;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpper_mic_pattern(String upper_mic_pattern) {
        this.upper_mic_pattern = upper_mic_pattern;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setVisitor_pattern_status(int visitor_pattern_status) {
        this.visitor_pattern_status = visitor_pattern_status;
    }

    /**
     * Builds a new SeatUser on each call and sets 11 seat fields from this event. nameplate_url,
     * noble_icon_url, noble_frame_url, user, mount_info and the rank fields are not carried over.
     * Later primitive changes on either object do not affect the other.
     */
    public SeatUser toSeatUser() {
        SeatUser seatUser = new SeatUser();
        seatUser.setAvatar_url(avatar_url);
        seatUser.setUser_id(user_id);
        seatUser.setNumber(number);
        seatUser.setNickname(nickname);
        seatUser.setSex(sex);
        seatUser.setMic_frame_url(mic_frame_url);
        seatUser.setMic_status(mic_status);
        seatUser.setScore(score);
        seatUser.setScore_text(score_text);
        seatUser.setNoble_level(noble_level);
        seatUser.setAvatar_frame_info(avatar_frame_info);
        return seatUser;
    }

    /**
     * Lists action, ids, seat, status and inviter fields. Nested objects, decoration URLs, mode
     * and rank data are left out, so two events that differ only in those fields print the same.
     */
    @Override public String toString() {
        return "LantaRen{"
            + "action='"
            + action
            + '\''
            + ", id="
            + id
            + ", family_id="
            + family_id
            + ", num="
            + num
            + ", number="
            + number
            + ", user_id="
            + user_id
            + ", nickname='"
            + nickname
            + '\''
            + ", sex="
            + sex
            + ", avatar_url='"
            + avatar_url
            + '\''
            + ", mic_status="
            + mic_status
            + ", mic_frame_url='"
            + mic_frame_url
            + '\''
            + ", content='"
            + content
            + '\''
            + ", status="
            + status
            + ", inviter_id="
            + inviter_id
            + '}';
    }
}
