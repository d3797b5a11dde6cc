/*
 * Holds one message or response about a contest between the local side and another side: paired
 * score, result and rank fields for each side, timing values, text fields and an action string.
 * Callers branch on the action through the is* predicates. Each predicate compares action with one
 * fixed literal through TextUtils.equals, so a null or unknown action makes every one of them
 * false. Because the literals all differ, at most one predicate is true at a time. Every action
 * predicate carries @JSONField(serialize = false), so fastjson does not write them out as boolean
 * properties; fromHttp changes only through setFromHttp.
 */
package com.app.model.protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;
import android.text.TextUtils;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

/**
 * 私人连麦pk 推流的pk协议实体类
 */
public class LiveFight extends BaseProtocol
{
    private int fight_id;
    private int room_id;
    private int score;
    private int total_score;
    private int other_user_id;
    private int other_room_id;
    private int other_score;
    /**
     * begin_at, end_at and duration are separate ints; nothing in this class derives one from the
     * others, so each must be set on its own.
     */
    private int begin_at;
    private int end_at;
    private int duration;
    private int result;
    private int other_result;
    private String content;

    private String live_describe;
    private int punish_seconds;
    /**
     * Both rank lists stay null until set, so callers must check for null before iterating.
     */
    private List<User> ranks;

    private List<User> other_ranks;
    private String other_avatar_url;
    private String other_nickname;
    private int other_noble_level;
    private String action;

    private String tips;

    private boolean fromHttp = false;//网络请求获取的数据

    private FightChannelInfo fight_channel_info;

    /**
     * Starts at -1 rather than Java's default 0, so an object never given a step reads as -1,
     * distinct from a step of 0.
     */
    private int current_step = -1;


    private int total_seconds;
    private int seconds;//倒计时

    private int live_status;
    private int status;
    /**
     * Starts at 1, not 0, and keeps that value unless the setter or deserialization supplies
     * another.
     */
    private int mic_status = 1;

    public String getAction() {
        return action;
    }

    public int getBegin_at() {
        return begin_at;
    }

    public String getContent() {
        return content;
    }

    public int getCurrent_step() {
        return current_step;
    }

    public int getDuration() {
        return duration;
    }

    public int getEnd_at() {
        return end_at;
    }

    public FightChannelInfo getFight_channel_info() {
        return fight_channel_info;
    }

    public int getFight_id() {
        return fight_id;
    }

    public String getLive_describe() {
        return live_describe;
    }

    public int getLive_status() {
        return live_status;
    }

    public int getMic_status() {
        return mic_status;
    }

    public String getOther_avatar_url() {
        return other_avatar_url;
    }

    public String getOther_nickname() {
        return other_nickname;
    }

    public int getOther_noble_level() {
        return other_noble_level;
    }

    public List<User> getOther_ranks() {
        return other_ranks;
    }

    public int getOther_result() {
        return other_result;
    }

    public int getOther_room_id() {
        return other_room_id;
    }

    public int getOther_score() {
        return other_score;
    }

    public int getOther_user_id() {
        return other_user_id;
    }

    public int getPunish_seconds() {
        return punish_seconds;
    }

    public List<User> getRanks() {
        return ranks;
    }

    public int getResult() {
        return result;
    }

    public int getRoom_id() {
        return room_id;
    }

    public int getScore() {
        return score;
    }

    public int getSeconds() {
        return seconds;
    }

    public int getStatus() {
        return status;
    }

    public String getTips() {
        return tips;
    }

    public int getTotal_score() {
        return total_score;
    }

    public int getTotal_seconds() {
        return total_seconds;
    }

    /**
     * TextUtils.equals returns false when only one side is null, so a missing action gives false
     * here instead of throwing; the same holds for every predicate below.
     */
    @JSONField(serialize = false)
    public boolean isCancelInvite() {
        return TextUtils.equals("cancel_invite", action);
    }

    @JSONField(serialize = false)
    public boolean isCreate() {
        return TextUtils.equals("create", action);
    }

    public boolean isFromHttp() {
        return fromHttp;
    }

    @JSONField(serialize = false)
    public boolean isInvite() {
        return TextUtils.equals("invite", action);
    }

    @JSONField(serialize = false)
    public boolean isOnceMore() {
        return TextUtils.equals("once_more", action);
    }

    /**
     * Compares the whole string, not a prefix. An action of "once_more" makes isOnceMore true but
     * this false, and "once_more_invite" does the reverse.
     */
    @JSONField(serialize = false)
    public boolean isOnceMoreInvite() {
        return TextUtils.equals("once_more_invite", action);
    }

    @JSONField(serialize = false)
    public boolean isPkBegin() {
        return TextUtils.equals("pk_begin", action);
    }

    @JSONField(serialize = false)
    public boolean isPkClose() {
        return TextUtils.equals("pk_close", action);
    }

    @JSONField(serialize = false)
    public boolean isPunishBegin() {
        return TextUtils.equals("punish_begin", action);
    }

    @JSONField(serialize = false)
    public boolean isRejectInvite() {
        return TextUtils.equals("reject_invite", action);
    }

    @JSONField(serialize = false)
    public boolean isTips() {
        return TextUtils.equals("tips", action);
    }

    @JSONField(serialize = false)
    public boolean isUpdateMicStatus() {
        return TextUtils.equals("update_mic_status", action);
    }

    @JSONField(serialize = false)
    public boolean isUpdateOtherStatus() {
        return TextUtils.equals("update_other_status", action);
    }

    @JSONField(serialize = false)
    public boolean isUpdateRank() {
        return TextUtils.equals("update_rank", action);
    }

    @JSONField(serialize = false)
    public boolean isUpdateScore() {
        return TextUtils.equals("update_score", action);
    }

    /**
     * Reassigning action changes every predicate's answer at once, since none of them caches its
     * result.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public void setBegin_at(int begin_at) {
        this.begin_at = begin_at;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCurrent_step(int current_step) {
        this.current_step = current_step;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEnd_at(int end_at) {
        this.end_at = end_at;
    }

    public void setFight_channel_info(FightChannelInfo fight_channel_info) {
        this.fight_channel_info = fight_channel_info;
    }

    public void setFight_id(int fight_id) {
        this.fight_id = fight_id;
    }

    public void setFromHttp(boolean fromHttp) {
        this.fromHttp = fromHttp;
    }

    public void setLive_describe(String live_describe) {
        this.live_describe = live_describe;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }

    public void setMic_status(int mic_status) {
        this.mic_status = mic_status;
    }

    public void setOther_avatar_url(String other_avatar_url) {
        this.other_avatar_url = other_avatar_url;
    }

    public void setOther_nickname(String other_nickname) {
        this.other_nickname = other_nickname;
    }

    public void setOther_noble_level(int other_noble_level) {
        this.other_noble_level = other_noble_level;
    }

    public void setOther_ranks(List<User> other_ranks) {
        this.other_ranks = other_ranks;
    }

    public void setOther_result(int other_result) {
        this.other_result = other_result;
    }

    public void setOther_room_id(int other_room_id) {
        this.other_room_id = other_room_id;
    }

    public void setOther_score(int other_score) {
        this.other_score = other_score;
    }

    public void setOther_user_id(int other_user_id) {
        this.other_user_id = other_user_id;
    }

    public void setPunish_seconds(int punish_seconds) {
        this.punish_seconds = punish_seconds;
    }

    public void setRanks(List<User> ranks) {
        this.ranks = ranks;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }

    public void setTotal_seconds(int total_seconds) {
        this.total_seconds = total_seconds;
    }

    /**
     * Prints only fight_id, result, other_result and action. A null action prints as null through
     * string concatenation, and the other fields must be read through their getters.
     */
    @Override
    public String toString() {
        return "LiveFight{" +
                "fight_id=" + fight_id +
                ", result=" + result +
                ", other_result=" + other_result +
                ", action=" + action +
                '}';
    }
}
