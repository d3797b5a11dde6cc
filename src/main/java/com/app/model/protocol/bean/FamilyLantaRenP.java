/*
 * Holds a family's voice-room settings and reports them through small boolean checks. It extends
 * LantaRenBaseP, and the overridden redirect URL and voice-room role accessors store those values
 * in this class's own fields. Mic mode is read from upper_mic_pattern, manager rights from role,
 * room kind from type and visitor access from visitor_pattern_status. Each positive check is an
 * exact comparison, so a null or unrecognised value makes it false.
 */
package com.app.model.protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;
import android.text.TextUtils;

/**
 * 家族的语音房实体影射类！
 * 表字段：
 family_id varchar(20)	家族 id
 family_name  varchar(20)	家族名称
 voice_room_id	varchar(20)	语音房间 id
 avatar_url  varchar(20)	语音房背景 logo 图
 voice_room_role	int	语音房权限
 report_time	int	领取贡献值计时
 mic_report_time	int	排麦计时
 is_open	boolean	是否开放语音房
 bg_type	Varchar(50)	语音房背景分类（默认、生日等）
 default_normal_bg_url	Varchar(50)	语音房默认(普通)背景 url
 default_birthday_bg_url	Varchar(50)	语音房默认(生日)背景 url
 bg_url	Varchar(200)	语音房背景 url
 status	int	空为未开通语音房，1 为开通语音房，2 为后台关闭语音房
 description	Varchar(30)	语音房公告
 is_show_mic_emoticon	boolean	是否显示排麦表情入口
 redirect_url	String	活动地址
 role  int	1、2 为管理员
 type	java.lang.String 场次
 */
public class FamilyLantaRenP extends LantaRenBaseP {
    private int family_id;
    private String family_name;
    private String avatar_url;
    private int voice_room_id;
    /**
     * Separate from role: isManager reads only role, never this value.
     */
    private int voice_room_role;
    private int report_time;
    private int mic_report_time;
    private boolean is_open;
    private String bg_type;
    private String default_normal_bg_url;
    private String default_birthday_bg_url;
    private String bg_url;
    /**
     * An int, so a missing value reads as 0.
     */
    private int status;
    private String description;
    private boolean is_show_mic_emoticon;
    private String redirect_url;//活动地址
    private int role;
    private String type;
    private int online_user_num;//房间内的成员个数
    private String upper_mic_pattern;//上麦模式 mic_sequence 排麦，mic_free 自由上下麦
    private int visitor_pattern_status;//是否是游客模式 1：是 0：否

    public String getUpper_mic_pattern() {
        return upper_mic_pattern;
    }

    public int getOnline_user_num() {
        return online_user_num;
    }

    public int getVisitor_pattern_status() {
        return visitor_pattern_status;
    }

    /**
     * Compares with the literal "mic_sequence". TextUtils.equals accepts null, so an unset pattern
     * makes both mic checks false instead of throwing.
     */
    @JSONField(serialize = false)
    public boolean isMicSequence(){
        return TextUtils.equals("mic_sequence", getUpper_mic_pattern());
    }

    @JSONField(serialize = false)
    public boolean isMicFree(){
        return TextUtils.equals("mic_free", getUpper_mic_pattern());
    }

    /**
     * Overload that tests a pattern passed in by the caller, without reading or changing this
     * object's field.
     */
    @JSONField(serialize = false)
    public boolean isMicFree(String upper_mic_pattern){
        return TextUtils.equals("mic_free", upper_mic_pattern);
    }

    @JSONField(serialize = false)
    public boolean isMicSequence(String upper_mic_pattern){
        return TextUtils.equals("mic_sequence", upper_mic_pattern);
    }

    /**
     * The base-class accessor is served from this class's own redirect_url field.
     */
    @Override
    public String getRedirect_url() {
        return redirect_url;
    }

    /**
     * Returns the same field as isShowMicEmoticon.
     */
    public boolean isIs_show_mic_emoticon() {
        return is_show_mic_emoticon;
    }

    public boolean isIs_open() {
        return is_open;
    }

    public int getFamily_id() {
        return family_id;
    }

    public int getVoice_room_id() {
        return voice_room_id;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getFamily_name() {
        return family_name;
    }

    public String getBg_url() {
        return bg_url;
    }

    public int getMic_report_time() {
        return mic_report_time;
    }

    public String getDefault_normal_bg_url() {
        return default_normal_bg_url;
    }

    public int getReport_time() {
        return report_time;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int getVoice_room_role() {
        return voice_room_role;
    }

    public int getRole() {
        return role;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public String getDefault_birthday_bg_url() {
        return default_birthday_bg_url;
    }

    public String getBg_type() {
        return bg_type;
    }

    /**
     * Roles 1 and 2 are managers; 0, the default when role is absent, is not.
     */
    @JSONField(serialize = false)
    public boolean isManager() {
        return role == 1 || role == 2;
    }

    /**
     * A type other than "inside" or "full", including null, makes both room-kind checks false.
     */
    @JSONField(serialize = false)
    public boolean isInsideLantaRen() {
        return TextUtils.equals(type, "inside");
    }

    @JSONField(serialize = false)
    public boolean isFullLantaRen() {
        return TextUtils.equals(type, "full");
    }

    /**
     * Only code 1 allows visitors; Family.isOpenTourist applies the same rule to its own copy of
     * the code.
     */
    @JSONField(serialize = false)
    public boolean isAllowVisitorJoin() {
        return visitor_pattern_status == 1;
    }

    /**
     * Alias of isIs_show_mic_emoticon; this one has no JSONField annotation.
     */
    public boolean isShowMicEmoticon() {
        return is_show_mic_emoticon;
    }

    /**
     * Exact negation of isManager, so it is true for any role other than 1 or 2, including an
     * unset role.
     */
    @JSONField(serialize = false)
    public boolean isNotManager() {
        return !isManager();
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

    public void setDefault_birthday_bg_url(String default_birthday_bg_url) {
        this.default_birthday_bg_url = default_birthday_bg_url;
    }

    public void setDefault_normal_bg_url(String default_normal_bg_url) {
        this.default_normal_bg_url = default_normal_bg_url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFamily_id(int family_id) {
        this.family_id = family_id;
    }

    public void setFamily_name(String family_name) {
        this.family_name = family_name;
    }

    public void setIs_open(boolean is_open) {
        this.is_open = is_open;
    }

    public void setIs_show_mic_emoticon(boolean is_show_mic_emoticon) {
        this.is_show_mic_emoticon = is_show_mic_emoticon;
    }

    public void setMic_report_time(int mic_report_time) {
        this.mic_report_time = mic_report_time;
    }

    public void setOnline_user_num(int online_user_num) {
        this.online_user_num = online_user_num;
    }

    @Override
    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public void setReport_time(int report_time) {
        this.report_time = report_time;
    }

    public void setRole(int role) {
        this.role = role;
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

    public void setVisitor_pattern_status(int visitor_pattern_status) {
        this.visitor_pattern_status = visitor_pattern_status;
    }

    public void setVoice_room_id(int voice_room_id) {
        this.voice_room_id = voice_room_id;
    }

    @Override
    public void setVoice_room_role(int voice_room_role) {
        this.voice_room_role = voice_room_role;
    }
}
