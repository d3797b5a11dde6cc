/*
 * Holds one family record from the server together with the current user's standing in it, and
 * turns raw integer codes into yes/no answers. One group of helpers tests the status code, another
 * tests the role code, and isOpenTourist tests visitor_pattern_status. Instances are filled
 * through the setters or by copying card fields from a MemberGroup. Nothing is computed ahead of
 * time, so each helper reads whatever the fields hold when it is called.
 */
package com.app.model.protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;
import android.text.TextUtils;

import com.app.model.protocol.BaseProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * Family data object. The boolean helpers derive their results from the raw status and role codes,
 * and are marked with JSONField(serialize = false) so they are not written out as fields.
 */
public class Family extends BaseProtocol {
    private int id;/*家族id*/
    private String user_name;/*家族名称*/
    private String title;/*描述文字*/
    private String user_avatar_url;/*左侧头像*/
    private String avatar_url;/*家族头像*/
    private String text;/*描述文字*/
    private String name;/*卡片的一行文字：家族id是：5888888*/
    private String role_text;//角色名称 eg:族员
    private String status_text;//状态文本 eg:已申请
    private AvatarFrameInfo avatar_frame_info;//头像框
    private boolean is_show_avatar_frame;//是否显示头像框
    private Button button_info;//右侧按钮
    @Deprecated
    private String avatar_frame_url;//#头像框
    private String action;/*进入家族页的跳转链接*/
    private String from;/*跳转链接*/

    private String decorate_url;//特效地址

    private String mention_color;//昵称颜色
    private String chat_bg_url;/*房间背景url*/
    private List<String> chat_top_tags;/*房间贴图，如消息优先显示等*/

    private long active_score;/*个人活跃度*/
    private String active_score_text;/*个人贡献*/

    private GuideInfo guide_info;//引导信息 guide_info	引导相关信息	object
    private int visitor_pattern_status;//是否开通游客模式 [0关 1开]

    private String auth_click_url;
    private int auth_num;
    private String auth_num_text;
    private String auth_tip_text;
    private int auth_type;
    private List<Banner> banners;
    private String blur_avatar_url;
    private boolean can_create_voice_room;
    private String contribute_avatar_url;
    private String descriptions;
    private boolean is_join;
    private boolean is_support_voice_room;
    private boolean is_supported_tourist;
    private int level;
    private String level_icon_url;
    private Level level_info;
    private int limit_charm_level;
    private int limit_fortune_level;
    private int limit_join;
    private int max_user_num;
    private List<User> members;
    private User patriarch_info;
    private String redPacketId;
    private int report_time;
    /**
     * Role code read by the role helpers: 1 for isPatriarch, 2 for isElder, 1 to 3 for isInFamily,
     * 4 for isTourist; 0, the int default when the value is absent, matches none of them.
     */
    private int role;
    private boolean sign_in;
    private TagInfo tag;
    private String top_price_text;
    private String update_type;
    private int user_num;
    private String v1_level_icon_url;
    /**
     * Nested voice-room object; the top-level voice_room_id and voice_room_status below are
     * separate values that this class does not keep in step with it.
     */
    private FamilyLantaRenP voice_room;
    private int voice_room_id;
    private int voice_room_report_time;
    private int voice_room_status;

    /**
     * Leaves every field at its default: status and role are 0, so isAuth is true and isInFamily
     * is false until values are set.
     */
    public Family() {}

    /**
     * True only for code 1; any other value, including 0 when absent, reads as closed. Unlike most
     * helpers here it carries no JSONField annotation.
     */
    public boolean isOpenTourist(){
        return getVisitor_pattern_status() == 1;
    }

    public String getName() {
        return name;
    }

    public String getFrom() {
        return from;
    }

    public long getActive_score() {
        return active_score;
    }

    public String getActive_score_text() {
        return active_score_text;
    }

    public String getText() {
        return text;
    }

    public AvatarFrameInfo getAvatar_frame_info() {
        return avatar_frame_info;
    }

    public String getAction() {
        return action;
    }

    public String getRole_text() {
        return role_text;
    }

    public int getId() {
        return id;
    }

    @Deprecated
    public String getAvatar_frame_url() {
        return avatar_frame_url;
    }

    /**
     * isExit, isKickOut and isFamilyDissolution also test codes 4, 5 and 6; 0 is also the int
     * default when the value is absent.
     */
    private int status;/*我在家族的状态，1--已申请 2--被忽略 3--已加入 0--未申请*/

    public String getTitle() {
        return title;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getUser_avatar_url() {
        return user_avatar_url;
    }
    /**
     * Kept as a string and parsed by isOnFamilyList, so it must be empty or a decimal integer.
     */
    private String rank;//我在族员的排行
    private String rank_text;
    private String week_rank;//family周排名

    public String getRank_text() {
        return rank_text;
    }

    public String getRank() {
        return rank;
    }

    public String getWeek_rank() {
        return week_rank;
    }

    /**
     * True when rank parses to 1 through 5. The isEmpty test runs first, so null or "" gives false
     * without parsing; for example "3" gives true, while "6" or "0" give false. A non-empty rank
     * that is not a decimal integer makes Integer.parseInt throw NumberFormatException. The rank
     * is parsed once for each bound.
     */
    @JSONField(serialize = false)
    public boolean isOnFamilyList(){
        return !TextUtils.isEmpty(getRank()) && Integer.parseInt(getRank()) > 0 && Integer.parseInt(getRank()) < 6;
    }

    public String getDecorate_url() {
        return decorate_url;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public String getContribute_avatar_url() {
        return contribute_avatar_url;
    }

    public String getMention_color() {
        return mention_color;
    }

    public Button getButton_info() {
        return button_info;
    }

    public String getAuth_tip_text() {
        return auth_tip_text;
    }

    public boolean isIs_show_avatar_frame() {
        return is_show_avatar_frame;
    }

    public String getAuth_click_url() {
        return auth_click_url;
    }

    public int getAuth_num() {
        return auth_num;
    }

    public String getAuth_num_text() {
        return auth_num_text;
    }

    public int getAuth_type() {
        return auth_type;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public String getBlur_avatar_url() {
        return blur_avatar_url;
    }

    public String getChat_bg_url() {
        return chat_bg_url;
    }

    public List<String> getChat_top_tags() {
        return chat_top_tags;
    }

    public GuideInfo getGuide_info() {
        return guide_info;
    }

    public int getLevel() {
        return level;
    }

    // 优先使用 v1 等级图标
    public String getLevel_icon_url() {
        // TextUtils.isEmpty treats null and "" alike, so either one falls through to
        // level_icon_url, which may itself be null; for example v1 "" and level "a.png" returns
        // "a.png".
        if (!TextUtils.isEmpty(v1_level_icon_url)) {
            return v1_level_icon_url;
        }
        return level_icon_url;
    }

    public Level getLevel_info() {
        return level_info;
    }

    public int getLimit_charm_level() {
        return limit_charm_level;
    }

    public int getLimit_fortune_level() {
        return limit_fortune_level;
    }

    public int getLimit_join() {
        return limit_join;
    }

    public int getMax_user_num() {
        return max_user_num;
    }

    /**
     * Returns the stored list reference itself, or null if none was set, so callers see and can
     * change the same list.
     */
    public List<User> getMembers() {
        return members;
    }

    public User getPatriarch_info() {
        return patriarch_info;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public int getReport_time() {
        return report_time;
    }

    public int getRole() {
        return role;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public TagInfo getTag() {
        return tag;
    }

    /**
     * Wraps the single tag so list-based callers can use it: one element when tag is set, and an
     * empty list, never null, when it is not. A new list is built on each call, so adding to it
     * does not change the tag field.
     */
    @JSONField(serialize = false)
    public List<TagInfo> getTags() {
        List<TagInfo> list = new ArrayList<>();
        TagInfo tag = this.tag;
        if (tag != null) {
            list.add(tag);
        }
        return list;
    }

    public String getTop_price_text() {
        return top_price_text;
    }

    public String getUpdate_type() {
        return update_type;
    }

    public int getUser_num() {
        return user_num;
    }

    /**
     * Raw value, without the fallback that getLevel_icon_url applies.
     */
    public String getV1_level_icon_url() {
        return v1_level_icon_url;
    }

    public int getVisitor_pattern_status() {
        return visitor_pattern_status;
    }

    public FamilyLantaRenP getVoice_room() {
        return voice_room;
    }

    public int getVoice_room_id() {
        return voice_room_id;
    }

    public int getVoice_room_report_time() {
        return voice_room_report_time;
    }

    public int getVoice_room_status() {
        return voice_room_status;
    }

    /**
     * Status code 2. Like the other status checks, this is a plain equality test, so an unknown
     * code makes all of them false.
     */
    @JSONField(serialize = false)
    public boolean isAlreadyIgnore() {
        return status == 2;
    }

    @JSONField(serialize = false)
    public boolean isAlreadyJoinFamily() {
        return status == 3;
    }

    /**
     * True for status 0, which is also the value when status was never set, for example after the
     * MemberGroup constructor.
     */
    @JSONField(serialize = false)
    public boolean isAuth() {
        return status == 0;
    }

    public boolean isCan_create_voice_room() {
        return can_create_voice_room;
    }

    @JSONField(serialize = false)
    public boolean isElder() {
        return role == 2;
    }

    @JSONField(serialize = false)
    public boolean isExit() {
        return status == 4;
    }

    @JSONField(serialize = false)
    public boolean isFamilyDissolution() {
        return status == 6;
    }

    /**
     * Roles 1 to 3 count as inside. Role 3 is inside but not a manager, and role 4 is outside.
     */
    @JSONField(serialize = false)
    public boolean isInFamily() {
        int role = this.role;
        return role == 1 || role == 2 || role == 3;
    }

    public boolean isIs_join() {
        return is_join;
    }

    public boolean isIs_support_voice_room() {
        return is_support_voice_room;
    }

    public boolean isIs_supported_tourist() {
        return is_supported_tourist;
    }

    @JSONField(serialize = false)
    public boolean isKickOut() {
        return status == 5;
    }

    /**
     * Combines the two role checks, so it is true for roles 1 and 2 only; for example, role 3
     * gives isInFamily true but isManager false.
     */
    @JSONField(serialize = false)
    public boolean isManager() {
        return isPatriarch() || isElder();
    }

    @JSONField(serialize = false)
    public boolean isPatriarch() {
        return role == 1;
    }

    public boolean isSign_in() {
        return sign_in;
    }

    /**
     * Unlike the other role checks, this one has no JSONField annotation.
     */
    public boolean isTourist() {
        // Role 4 lies outside the 1 to 3 range of isInFamily, so these helpers never count a
        // tourist as a member.
        return role == 4;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActive_score(long active_score) {
        this.active_score = active_score;
    }

    public void setActive_score_text(String active_score_text) {
        this.active_score_text = active_score_text;
    }

    public void setAuth_click_url(String auth_click_url) {
        this.auth_click_url = auth_click_url;
    }

    public void setAuth_num(int auth_num) {
        this.auth_num = auth_num;
    }

    public void setAuth_num_text(String auth_num_text) {
        this.auth_num_text = auth_num_text;
    }

    public void setAuth_tip_text(String auth_tip_text) {
        this.auth_tip_text = auth_tip_text;
    }

    public void setAuth_type(int auth_type) {
        this.auth_type = auth_type;
    }

    public void setAvatar_frame_info(AvatarFrameInfo avatar_frame_info) {
        this.avatar_frame_info = avatar_frame_info;
    }

    @Deprecated
    public void setAvatar_frame_url(String avatar_frame_url) {
        this.avatar_frame_url = avatar_frame_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public void setBlur_avatar_url(String blur_avatar_url) {
        this.blur_avatar_url = blur_avatar_url;
    }

    public void setButton_info(Button button_info) {
        this.button_info = button_info;
    }

    public void setCan_create_voice_room(boolean can_create_voice_room) {
        this.can_create_voice_room = can_create_voice_room;
    }

    public void setChat_bg_url(String chat_bg_url) {
        this.chat_bg_url = chat_bg_url;
    }

    public void setChat_top_tags(List<String> chat_top_tags) {
        this.chat_top_tags = chat_top_tags;
    }

    public void setContribute_avatar_url(String contribute_avatar_url) {
        this.contribute_avatar_url = contribute_avatar_url;
    }

    public void setDecorate_url(String decorate_url) {
        this.decorate_url = decorate_url;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setGuide_info(GuideInfo guide_info) {
        this.guide_info = guide_info;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_join(boolean is_join) {
        this.is_join = is_join;
    }

    public void setIs_show_avatar_frame(boolean is_show_avatar_frame) {
        this.is_show_avatar_frame = is_show_avatar_frame;
    }

    public void setIs_support_voice_room(boolean is_support_voice_room) {
        this.is_support_voice_room = is_support_voice_room;
    }

    public void setIs_supported_tourist(boolean is_supported_tourist) {
        this.is_supported_tourist = is_supported_tourist;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevel_icon_url(String level_icon_url) {
        this.level_icon_url = level_icon_url;
    }

    public void setLevel_info(Level level_info) {
        this.level_info = level_info;
    }

    public void setLimit_charm_level(int limit_charm_level) {
        this.limit_charm_level = limit_charm_level;
    }

    public void setLimit_fortune_level(int limit_fortune_level) {
        this.limit_fortune_level = limit_fortune_level;
    }

    public void setLimit_join(int limit_join) {
        this.limit_join = limit_join;
    }

    public void setMax_user_num(int max_user_num) {
        this.max_user_num = max_user_num;
    }

    public void setMembers(List<User> members) {
        this.members = members;
    }

    public void setMention_color(String mention_color) {
        this.mention_color = mention_color;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPatriarch_info(User patriarch_info) {
        this.patriarch_info = patriarch_info;
    }

    /**
     * isOnFamilyList parses this value, so it should be empty or a decimal integer.
     */
    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setRank_text(String rank_text) {
        this.rank_text = rank_text;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    public void setReport_time(int report_time) {
        this.report_time = report_time;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setRole_text(String role_text) {
        this.role_text = role_text;
    }

    public void setSign_in(boolean sign_in) {
        this.sign_in = sign_in;
    }

    /**
     * Changing this changes the status helpers' answers at once, since none of them caches a
     * result.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public void setTag(TagInfo tag) {
        this.tag = tag;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop_price_text(String top_price_text) {
        this.top_price_text = top_price_text;
    }

    public void setUpdate_type(String update_type) {
        this.update_type = update_type;
    }

    public void setUser_avatar_url(String user_avatar_url) {
        this.user_avatar_url = user_avatar_url;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_num(int user_num) {
        this.user_num = user_num;
    }

    public void setV1_level_icon_url(String v1_level_icon_url) {
        this.v1_level_icon_url = v1_level_icon_url;
    }

    public void setVisitor_pattern_status(int visitor_pattern_status) {
        this.visitor_pattern_status = visitor_pattern_status;
    }

    public void setVoice_room(FamilyLantaRenP voice_room) {
        this.voice_room = voice_room;
    }

    public void setVoice_room_id(int voice_room_id) {
        this.voice_room_id = voice_room_id;
    }

    public void setVoice_room_report_time(int voice_room_report_time) {
        this.voice_room_report_time = voice_room_report_time;
    }

    public void setVoice_room_status(int voice_room_status) {
        this.voice_room_status = voice_room_status;
    }

    public void setWeek_rank(String week_rank) {
        this.week_rank = week_rank;
    }

    /**
     * Builds a card-level record from a MemberGroup by copying the id (from getFamily_id), the
     * names, title, text, avatars and the from link. Status, role, rank and the other fields stay
     * at their defaults, so the status and role helpers reflect defaults rather than the member
     * group. A null bean throws NullPointerException on the first read.
     */
    public Family(MemberGroup bean) {
        this.id = bean.getFamily_id();
        this.user_name = bean.getUser_name();
        this.title = bean.getTitle();
        this.user_avatar_url = bean.getUser_avatar_url();
        this.avatar_url = bean.getAvatar_url();
        this.text = bean.getText();
        this.name = bean.getName();
        this.from = bean.getFrom();
    }

}
