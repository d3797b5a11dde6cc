/*
 * Holds one interaction message from a protocol payload: a flat set of optional fields whose
 * meaning depends on the action string. A caller checks action through one of the isXxx predicates
 * and then reads the fields that case uses, such as the red packet fields, newbie_task_info,
 * upgrade_info or the anchor_* fields. Each predicate is a null-safe TextUtils.equals against one
 * fixed literal, and the predicates share no state besides action, so they can be called in any
 * order. Every field has a public setter, and a field never set keeps its Java default of null, 0
 * or false. Accessor names keep the snake_case of the fields, so bean property names derived from
 * them match those fields.
 */
package com.app.model.protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;
import android.text.TextUtils;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

public class InterAction extends BaseProtocol {
    /**
     * Dispatch key for every isXxx predicate; each compares against a distinct non-null literal,
     * so a null or unrecognised action makes all of them return false.
     */
    private String action;
    private int user_id;
    private int duration;
    private int num;
    private String content;
    private String title;
    private String sub_title;
    private int status;
    private String avatar_url;
    private String click_url;
    /**
     * Null when never set; getUsers hands back this same list reference, so a caller that edits it
     * changes this object's state.
     */
    private List<User> users;
    private String type;
    private String image_url;
    private String icon_url;
    private boolean guide_follow;
    private String svga_url;
    private String describe;
    private int ready_duration;

    /**
     * TextUtils.equals returns false for a null action instead of throwing, and the match is exact
     * and case-sensitive, so "Follow_feed_notify" would not match.
     */
    public boolean isFollowFeedNotify() {
        return TextUtils.equals("follow_feed_notify", action);
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    private String button_content;
    /**
     * Held as a long rather than an int, so values above 2147483647 are stored without overflow.
     */
    private long created_at;

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public boolean isVisitor() {
        return TextUtils.equals("visitor", action);
    }

    public boolean isCloseOnlineParing() {
        return TextUtils.equals("close_online_paring", action);
    }

    public boolean isDailyBonus() {
        return TextUtils.equals("daily_bonus", action);
    }

    public boolean isGuideUpdateProfile() {
        return TextUtils.equals("guide_update_profile", action);
    }

    public boolean isFreeChatCard() {
        return TextUtils.equals("free_chat_card", action);
    }

    public boolean isDisturb() {
        return TextUtils.equals("disturb", action);
    }

    public boolean isInputtStatus() {
        return TextUtils.equals("input_status", action);
    }

    /**
     * Keeps the snake_case name, so the derived bean property is guide_follow, the same as the
     * field.
     */
    public boolean isGuide_follow() {
        return guide_follow;
    }

    public void setGuide_follow(boolean guide_follow) {
        this.guide_follow = guide_follow;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public int getUser_id() {
        return user_id;
    }

    @Override
    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Builds a debug string from the fields listed here, including dialog_id and intimacy_info;
     * nested objects and the users list print through their own toString, and any null prints as
     * "null".
     */
    @Override
    public String toString() {
        return "InterAction{" +
                "action='" + action + '\'' +
                ", created_at=" + created_at +
                ", user_id=" + user_id +
                ", status=" + status +
                ", num=" + num +
                ", content='" + content + '\'' +
                ", title='" + title + '\'' +
                ", sub_title='" + sub_title + '\'' +
                ", duration=" + duration +
                ", avatar_url='" + avatar_url + '\'' +
                ", click_url='" + click_url + '\'' +
                ", users=" + users +
                ", type='" + type + '\'' +
                ", guide_follow=" + guide_follow +
                ", dialog_id='" + dialog_id + '\'' +
                ", intimacy_info=" + intimacy_info +
                '}';
    }

    @JSONField(serialize = false)
    public boolean isRemoveGuide() {
        return TextUtils.equals(action, "remove_guide");
    }

    /**
     * Matches "rob_throw_ball"; like isCloseThrowBall below, it is hidden from serialization.
     */
    @JSONField(serialize = false)
    public boolean isRabThrowBall() {
        return TextUtils.equals(action, "rob_throw_ball");
    }

    private int sub_tip_num;

    public String getSvga_url() {
        return svga_url;
    }

    public void setSvga_url(String svga_url) {
        this.svga_url = svga_url;
    }

    public int getSub_tip_num() {
        return sub_tip_num;
    }

    public void setSub_tip_num(int sub_tip_num) {
        this.sub_tip_num = sub_tip_num;
    }

    @JSONField(serialize = false)
    public boolean isCloseThrowBall() {
        return TextUtils.equals(action, "close_throw_ball");
    }

    public boolean isIntimacy() {
        return TextUtils.equals(action, "intimacy");
    }


    /**
     * These are primitives apart from tip, so an unset red_packet_id or red_packet_duration reads
     * as 0 and cannot be told apart from a payload that sent 0.
     */
    private int red_packet_id;
    private String tip;
    private int red_packet_duration;


    public int getRed_packet_id() {
        return red_packet_id;
    }

    public void setRed_packet_id(int red_packet_id) {
        this.red_packet_id = red_packet_id;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getRed_packet_duration() {
        return red_packet_duration;
    }

    public void setRed_packet_duration(int red_packet_duration) {
        this.red_packet_duration = red_packet_duration;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Not annotated with serialize = false, so it stays visible as a bean getter; this.action
     * reads the same field as the unqualified action in the other predicates.
     */
    public boolean isRedpacketRain() {
        return TextUtils.equals("red_packet_rain", this.action);
    }

    /**
     * A String, unlike the int user_id, so the identifier is stored exactly as given.
     */
    private String dialog_id;
    /**
     * Both slots have the same IntimacyInfo type and are set independently; toString includes
     * intimacy_info but not intimacy_upgrade_info.
     */
    private IntimacyInfo intimacy_info;
    private IntimacyInfo intimacy_upgrade_info;

    public IntimacyInfo getIntimacy_upgrade_info() {
        return intimacy_upgrade_info;
    }

    public void setIntimacy_upgrade_info(IntimacyInfo intimacy_upgrade_info) {
        this.intimacy_upgrade_info = intimacy_upgrade_info;
    }

    public IntimacyInfo getIntimacy_info() {
        return intimacy_info;
    }

    public int getReady_duration() {
        return ready_duration;
    }

    public void setReady_duration(int ready_duration) {
        this.ready_duration = ready_duration;
    }

    /**
     * Matches "chat_guide", a literal that differs from the method name, so search for the literal
     * as well as the method when tracing this case.
     */
    public boolean isNewMessageGuide() {
        return TextUtils.equals("chat_guide", this.action);
    }

    @JSONField(serialize = false)
    public boolean isFollowLiveRemind() {
        return TextUtils.equals("follow_live_remind", this.action);
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    /**
     * Matches the short literal "fans" exactly.
     */
    public boolean isNewFans() {
        return TextUtils.equals("fans", this.action);
    }

    @JSONField(serialize = false)
    public boolean isCloseNewbieTaskGuide() {
        return TextUtils.equals("close_newbie_task_guide", this.action);
    }

    @JSONField(serialize = false)
    public boolean isNewbieTaskInfo() {
        return TextUtils.equals("newbie_task_info", this.action);
    }

    @JSONField(serialize = false)
    public boolean isInviteSeeLive() {
        return TextUtils.equals("invite_see_live", this.action);
    }

    @JSONField(serialize = false)
    public boolean isFortuneUpgradePopup() {
        return TextUtils.equals("fortune_level_upgrade_popup", this.action);
    }

    /**
     * Declared ahead of its field, which sits further down with the other flags; member order has
     * no effect in Java.
     */
    public boolean isIs_show_live_tag() {
        return is_show_live_tag;
    }

    public void setIs_show_live_tag(boolean is_show_live_tag) {
        this.is_show_live_tag = is_show_live_tag;
    }

    /**
     * Its key equals the literal that isNewbieTaskInfo compares against; it stays null unless set.
     */
    private NewBieTaskInfo newbie_task_info;

    public NewBieTaskInfo getNewbie_task_info() {
        return newbie_task_info;
    }

    public void setNewbie_task_info(NewBieTaskInfo newbie_task_info) {
        this.newbie_task_info = newbie_task_info;
    }

    /**
     * One LevelUpgradeInfo slot; nothing in this class ties it to isFortuneUpgradePopup or
     * isCharmUpgradePopup, so action has to be checked to know which case filled it.
     */
    private LevelUpgradeInfo upgrade_info;

    public LevelUpgradeInfo getUpgrade_info() {
        return upgrade_info;
    }

    public void setUpgrade_info(LevelUpgradeInfo upgrade_info) {
        this.upgrade_info = upgrade_info;
    }

    @JSONField(serialize = false)
    public boolean isCharmUpgradePopup() {
        return TextUtils.equals("charm_level_upgrade_popup", this.action);
    }

    /**
     * Reads a field declared just below; it returns 0 when never set.
     */
    public int getFollow_me_num() {
        return follow_me_num;
    }

    private int follow_me_num;
    private boolean is_show_condition_friend;
    private boolean is_show_live_tag;

    public String getDialog_id() {
        return dialog_id;
    }

    public void setDialog_id(String dialog_id) {
        this.dialog_id = dialog_id;
    }

    /**
     * The anchor fields are independent: anchor_age is a String while anchor_sex is an int, and
     * anchor_age_text is a separate field that no code here derives from anchor_age.
     */
    private String anchor_age_text;
    private String anchor_nickname;
    private String anchor_height_text;
    private String anchor_occupation;
    private String anchor_age;
    private int anchor_sex;



    /**
     * Its key equals the literal that isSystemRedPacketProgress compares against; it stays null
     * unless set.
     */
    private RedPacketProgress system_red_packet_progress;

    public RedPacketProgress getSystem_red_packet_progress() {
        return system_red_packet_progress;
    }

    public void setSystem_red_packet_progress(RedPacketProgress system_red_packet_progress) {
        this.system_red_packet_progress = system_red_packet_progress;
    }

    @JSONField(serialize = false)
    public boolean isSystemRedPacketProgress() {
        return TextUtils.equals("system_red_packet_progress", this.action);
    }

    public String getAnchor_age_text() {
        return anchor_age_text;
    }

    public void setAnchor_age_text(String anchor_age_text) {
        this.anchor_age_text = anchor_age_text;
    }

    public String getAnchor_nickname() {
        return anchor_nickname;
    }

    public void setAnchor_nickname(String anchor_nickname) {
        this.anchor_nickname = anchor_nickname;
    }

    public String getAnchor_height_text() {
        return anchor_height_text;
    }

    public void setAnchor_height_text(String anchor_height_text) {
        this.anchor_height_text = anchor_height_text;
    }

    public String getAnchor_occupation() {
        return anchor_occupation;
    }

    public void setAnchor_occupation(String anchor_occupation) {
        this.anchor_occupation = anchor_occupation;
    }

    public String getAnchor_age() {
        return anchor_age;
    }

    public void setAnchor_age(String anchor_age) {
        this.anchor_age = anchor_age;
    }

    public int getAnchor_sex() {
        return anchor_sex;
    }

    public void setAnchor_sex(int anchor_sex) {
        this.anchor_sex = anchor_sex;
    }



    public boolean isIs_show_condition_friend() {
        return is_show_condition_friend;
    }

    public void setIs_show_condition_friend(boolean is_show_condition_friend) {
        this.is_show_condition_friend = is_show_condition_friend;
    }
    /**
     * A primitive boolean, so when never set it reads as false, never null.
     */
    private boolean is_block_district;
    @JSONField(serialize = false)
    public boolean isBlockLogin() {
        return TextUtils.equals("block_login", this.action);
    }

    public String getButton_content() {
        return button_content;
    }

    public void setButton_content(String button_content) {
        this.button_content = button_content;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public boolean isIs_block_district() {
        return is_block_district;
    }

    public void setIs_block_district(boolean is_block_district) {
        this.is_block_district = is_block_district;
    }

    /**
     * Passes (action, literal) rather than literal first; TextUtils.equals gives the same result
     * in either order, so this matches exactly the input "super_exposure".
     */
    public boolean isSuperExposure() {
        return TextUtils.equals(action, "super_exposure");
    }

    public void setFollow_me_num(int follow_me_num) {
        this.follow_me_num = follow_me_num;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setIntimacy_info(IntimacyInfo intimacy_info) {
        this.intimacy_info = intimacy_info;
    }

    public boolean isTodayFate() {
        return TextUtils.equals("today_fate", this.action);
    }

    /**
     * Of this pair only isFeedGuide is hidden from serialization; isFeedNotice below stays visible
     * as a bean getter.
     */
    @JSONField(serialize = false)
    public boolean isFeedGuide() {
        return TextUtils.equals("feed_guide", this.action);
    }

    public boolean isFeedNotice() {
        return TextUtils.equals("feed_notice", this.action);
    }

    /**
     * Matches "show_free_tab", a literal the method name does not spell out, so search for the
     * literal when tracing this case.
     */
    @JSONField(serialize = false)
    public boolean isLiveFreeTag() {
        return TextUtils.equals("show_free_tab", this.action);
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

}
