/*
 * Carries one event about a group: an action string plus whichever payload fields that action
 * uses, such as sender, family id, voice room id, role, name, text, URLs and a LevelUpgradeInfo.
 * Consumers branch on the string-comparing is* predicates. All of them except isFullLantaRen and
 * isInsideLantaRen compare action with one fixed, distinct literal through TextUtils.equals, so a
 * null or unknown action makes each false and at most one holds. Those two test the separate type
 * field instead, so either can be true alongside an action predicate.
 */
package com.app.model.protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;
import android.text.TextUtils;

import com.app.model.protocol.BaseProtocol;

public class MemberGroup extends BaseProtocol {
    private String id;
    private String action;
    private String content;
    private String action_chat_id;
    /**
     * Kept as a single String, not a list; this class never splits or parses it.
     */
    private String manager_user_ids;
    private User sender;
    private int family_id;
    private String click_url;
    private LevelUpgradeInfo upgrade_info;
    private String file_url;
    private String avatar_url;
    private String title;
    private String level_icon_url;
    private String describe;
    private String descriptions;
    private String text;
    private int voice_room_id;
    private String from;
    /**
     * role is a raw int; isUpdateRole tests the action, not this value.
     */
    private int role;
    private String name;
    private String type;
    private String user_avatar_url;
    private String user_name;
    private boolean can_create_voice_room;

    public String getAction() {
        return action;
    }

    public String getAction_chat_id() {
        return action_chat_id;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getClick_url() {
        return click_url;
    }

    public String getContent() {
        return content;
    }

    public String getDescribe() {
        return describe;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public int getFamily_id() {
        return family_id;
    }

    public String getFile_url() {
        return file_url;
    }

    public String getFrom() {
        return from;
    }

    public String getId() {
        return id;
    }

    public String getLevel_icon_url() {
        return level_icon_url;
    }

    public String getManager_user_ids() {
        return manager_user_ids;
    }

    public String getName() {
        return name;
    }

    public int getRole() {
        return role;
    }

    public User getSender() {
        return sender;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public LevelUpgradeInfo getUpgrade_info() {
        return upgrade_info;
    }

    public String getUser_avatar_url() {
        return user_avatar_url;
    }

    public String getUser_name() {
        return user_name;
    }

    public int getVoice_room_id() {
        return voice_room_id;
    }

    public boolean isAuthRemind() {
        return TextUtils.equals(action, "auth_remind");
    }

    public boolean isCan_create_voice_room() {
        return can_create_voice_room;
    }

    /**
     * Reads the same action field as isSetElder, so the two can never both be true.
     */
    public boolean isCancelElder() {
        return TextUtils.equals(action, "cancel_elder");
    }

    public boolean isCloseVisitorPattern() {
        return TextUtils.equals(action, "close_visitor_pattern");
    }

    /**
     * Returns true for "close_voice_room", the counterpart of the "create_voice_room" literal
     * tested by isCreateLantaRen.
     */
    public boolean isCloseLantaRen() {
        return TextUtils.equals(action, "close_voice_room");
    }

    @JSONField(serialize = false)
    public boolean isCreateLantaRen() {
        return TextUtils.equals(action, "create_voice_room");
    }

    public boolean isDisband() {
        return TextUtils.equals(action, "disband");
    }

    public boolean isEnter() {
        return TextUtils.equals(action, "enter");
    }

    public boolean isFamilyLevelUpgrade() {
        return TextUtils.equals(action, "family_level_upgrade");
    }

    @JSONField(serialize = false)
    public boolean isFullLantaRen() {
        // Tests type, not action: with type "full" this is true whatever action holds.
        // isInsideLantaRen works the same way with "inside".
        return TextUtils.equals(type, "full");
    }

    @JSONField(serialize = false)
    public boolean isInsideLantaRen() {
        return TextUtils.equals(type, "inside");
    }

    public boolean isJoin() {
        return TextUtils.equals(action, "join");
    }

    public boolean isKick() {
        return TextUtils.equals(action, "kick");
    }

    public boolean isPunish() {
        return TextUtils.equals(action, "punish");
    }

    public boolean isRecommend() {
        return TextUtils.equals(action, "recommend");
    }

    public boolean isSetElder() {
        return TextUtils.equals(action, "set_elder");
    }

    public boolean isUpdateName() {
        return TextUtils.equals(action, "update_name");
    }

    /**
     * The name and the literal differ: this returns true for the action "contribute_avatar".
     */
    public boolean isUpdateRankAvatar() {
        return TextUtils.equals(action, "contribute_avatar");
    }

    public boolean isUpdateRole() {
        return TextUtils.equals(action, "update_role");
    }

    /**
     * Returns true for the action "voice_room_describe".
     */
    public boolean isUpdateLantaRenDes() {
        return TextUtils.equals(action, "voice_room_describe");
    }

    /**
     * Reassigning action changes the action predicates immediately, since none caches its answer;
     * the type-based predicates are unaffected.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public void setAction_chat_id(String action_chat_id) {
        this.action_chat_id = action_chat_id;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setCan_create_voice_room(boolean can_create_voice_room) {
        this.can_create_voice_room = can_create_voice_room;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public void setFamily_id(int family_id) {
        this.family_id = family_id;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel_icon_url(String level_icon_url) {
        this.level_icon_url = level_icon_url;
    }

    public void setManager_user_ids(String manager_user_ids) {
        this.manager_user_ids = manager_user_ids;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setSender(User sender) {
        this.sender = sender;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Only isFullLantaRen and isInsideLantaRen read type.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setUpgrade_info(LevelUpgradeInfo upgrade_info) {
        this.upgrade_info = upgrade_info;
    }

    public void setUser_avatar_url(String user_avatar_url) {
        this.user_avatar_url = user_avatar_url;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setVoice_room_id(int voice_room_id) {
        this.voice_room_id = voice_room_id;
    }

    /**
     * Prints id, action, content, action_chat_id, manager_user_ids, sender, family_id, click_url
     * and file_url. Fields such as text, type and voice_room_id are left out. Null values print as
     * null through concatenation, and sender prints through User's own toString.
     */
    @Override
    public String toString() {
        return "MemberGroup{" +
                "id='" + id + '\'' +
                ", action='" + action + '\'' +
                ", content='" + content + '\'' +
                ", action_chat_id='" + action_chat_id + '\'' +
                ", manager_user_ids='" + manager_user_ids + '\'' +
                ", sender=" + sender +
                ", family_id=" + family_id +
                ", click_url='" + click_url + '\'' +
                ", file_url='" + file_url + '\'' +
                '}';
    }
}
