/*
 * Holds a room's state as returned when entering it: id, channel number and token, seat list, host
 * and guest seat, current and previous rank info, mode, theme and system notice. The mode checks
 * come in pairs. The no-argument form tests this object's mode field. The one-argument form tests
 * only the string passed in and ignores the field. isOnlineUserDialog is client-side state: it
 * starts false, and fastjson serialisation is switched off on both its getter and its setter.
 */
package com.app.model.protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;
import android.text.TextUtils;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

public class LantaRenBaseP extends BaseProtocol {
    public int getAuth_num() {
        return auth_num;
    }

    public String getChannel_no() {
        return channel_no;
    }

    /**
     * Possible values are listed on the field comment below; they differ from
     * LantaRen.mic_status.
     */
    public int getDefault_mic_status() {
        return default_mic_status;
    }

    public SeatUser getGuest_mics() {
        return guest_mics;
    }

    public SeatUser getHost() {
        return host;
    }

    public int getId() {
        return id;
    }

    public List<SeatUser> getMics() {
        return mics;
    }

    public String getMode() {
        return mode;
    }

    public RoomRank getOnline_rank_info() {
        return online_rank_info;
    }

    public RoomRank getRank_info() {
        return rank_info;
    }

    public SystemNotice getSystem_notice() {
        return system_notice;
    }

    public String getTheme() {
        return theme;
    }

    public String getToken() {
        return token;
    }

    public int getVoice_room_role() {
        return voice_room_role;
    }

    /**
     * Excluded from fastjson output. The result comes from mode each time it is called.
     */
    @JSONField(serialize = false)
    public boolean isBirthdayMode() {
        return TextUtils.equals("birthday", mode);
    }

    /**
     * The parameter shadows the field, so this checks only its argument. isBirthdayMode(null) is
     * false even when the room's own mode is "birthday".
     */
    @JSONField(serialize = false)
    public boolean isBirthdayMode(String mode) {
        return TextUtils.equals(mode, "birthday");
    }

    @JSONField(serialize = false)
    public boolean isNormalMode() {
        return TextUtils.equals("normal", mode);
    }

    /**
     * Same shadowing as isBirthdayMode(String): the field mode is not consulted.
     */
    @JSONField(serialize = false)
    public boolean isNormalMode(String mode) {
        return TextUtils.equals(mode, "normal");
    }

    /**
     * Without the annotation, fastjson would treat this is-method as a property getter and write
     * the flag into JSON.
     */
    @JSONField(serialize = false)
    public boolean isOnlineUserDialog() {
        return isOnlineUserDialog;
    }

    public void setAuth_num(int auth_num) {
        this.auth_num = auth_num;
    }

    public void setChannel_no(String channel_no) {
        this.channel_no = channel_no;
    }

    public void setDefault_mic_status(int default_mic_status) {
        this.default_mic_status = default_mic_status;
    }

    public void setGuest_mics(SeatUser guest_mics) {
        this.guest_mics = guest_mics;
    }

    public void setHost(SeatUser host) {
        this.host = host;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMics(List<SeatUser> mics) {
        this.mics = mics;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    @JSONField(serialize = false)
    public void setOnlineUserDialog(boolean onlineUserDialog) {
        isOnlineUserDialog = onlineUserDialog;
    }

    public void setOnline_rank_info(RoomRank online_rank_info) {
        this.online_rank_info = online_rank_info;
    }

    public void setRank_info(RoomRank rank_info) {
        this.rank_info = rank_info;
    }

    public void setSystem_notice(SystemNotice system_notice) {
        this.system_notice = system_notice;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVoice_room_role(int voice_room_role) {
        this.voice_room_role = voice_room_role;
    }

    private int id;
    /**
     * Uses 0, 1 and 2. This is a separate scale from the 1–4 per-seat status in LantaRen.
     */
    private int default_mic_status; // 新进房间麦位默认状态(0打开，1锁住，2禁止)
    private String channel_no;
    private RoomRank rank_info; // 当前冲榜信息
    private RoomRank online_rank_info; // 上个冲榜信息
    private int voice_room_role;
    private String token;
    /**
     * Null when the response has no mics. The getter returns the stored list itself, so a caller
     * that edits it changes this object.
     */
    private List<SeatUser> mics; // 麦上用户列表
    /**
     * Holds one SeatUser, not a list, despite the plural name.
     */
    private SeatUser guest_mics; // 嘉宾麦位用户
    private String mode; // 房间模式 birthday 生日房 normal 普通房
    private String theme; // 房间主题
    private int auth_num; // 房间认证人数
    /**
     * The host is held apart from mics, so a full seat view combines host, guest_mics and mics.
     */
    private SeatUser host; // 主持信息
    private boolean isOnlineUserDialog = false; // 是否是排行榜在线用户弹窗
    private SystemNotice system_notice;
}
