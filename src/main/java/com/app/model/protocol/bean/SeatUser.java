/*
 * Describes who occupies one seat: the seat number, the occupant's profile, mic state, score and
 * noble level, plus a local selection flag. isHostSeat recognises seat number -1 and isGuestMics
 * recognises -2. MIC_STATUS_CLOSE (0) and MIC_STATUS_OPEN (1) name the values of mic_status, which
 * is stored as a plain int. The derived getters and the select flag are kept out of fastjson
 * output with serialize=false.
 */
package com.app.model.protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.app.model.protocol.BaseProtocol;

public class SeatUser extends BaseProtocol {

    public static final int MIC_STATUS_CLOSE = 0;
    public static final int MIC_STATUS_OPEN = 1;
    private int number; //-1 表示主播   -2 表示拉客麦位
    private int user_id;
    private int sex;
    private String nickname, avatar_url, emoticon_url;
    /**
     * Defaults to 0, the same value as MIC_STATUS_CLOSE, until a value is set.
     */
    private int mic_status;
    private String mic_frame_url;
    private int score, noble_level;
    private String score_text;
    /**
     * UI-only flag whose getter and setter carry serialize=false, so it is not written when the
     * object is serialized.
     */
    private boolean select;
    private AvatarFrameInfo avatar_frame_info;

    public AvatarFrameInfo getAvatar_frame_info() {
        return avatar_frame_info;
    }

    public void setAvatar_frame_info(AvatarFrameInfo avatar_frame_info) {
        this.avatar_frame_info = avatar_frame_info;
    }


    public String getEmoticon_url() {
        return emoticon_url;
    }

    public void setEmoticon_url(String emoticon_url) {
        this.emoticon_url = emoticon_url;
    }

    /**
     * Marked serialize=false so fastjson does not emit a property from this derived getter. Any
     * seat number other than -1, including the default 0, is false.
     */
    @JSONField(serialize = false)
    public boolean isHostSeat() {
        return number == -1;
    }

    @JSONField(serialize = false)
    public boolean isGuestMics() {   //拉客麦位
        return number == -2;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * Overrides BaseProtocol, so callers holding the base type read this class's own user_id.
     */
    @Override
    public int getUser_id() {
        return user_id;
    }

    @Override
    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public int getMic_status() {
        return mic_status;
    }

    public void setMic_status(int mic_status) {
        this.mic_status = mic_status;
    }

    public String getMic_frame_url() {
        return mic_frame_url;
    }

    public void setMic_frame_url(String mic_frame_url) {
        this.mic_frame_url = mic_frame_url;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getScore_text() {
        return score_text;
    }

    public void setScore_text(String score_text) {
        this.score_text = score_text;
    }

    @JSONField(serialize = false)
    public boolean isSelect() {
        return select;
    }

    @JSONField(serialize = false)
    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getNoble_level() {
        return noble_level;
    }

    public void setNoble_level(int noble_level) {
        this.noble_level = noble_level;
    }

    /**
     * Lists most fields for logging but leaves out emoticon_url and select; avatar_frame_info is
     * printed through its own toString.
     */
    @Override
    public String toString() {
        return "SeatUser{" +
                "number=" + number +
                ", user_id=" + user_id +
                ", sex=" + sex +
                ", nickname='" + nickname + '\'' +
                ", avatar_url='" + avatar_url + '\'' +
                ", mic_status=" + mic_status +
                ", mic_frame_url='" + mic_frame_url + '\'' +
                ", score=" + score +
                ", score_text='" + score_text + '\'' +
                ", noble_level=" + noble_level +
                ", avatar_frame_info=" + avatar_frame_info +
                '}';
    }
}
