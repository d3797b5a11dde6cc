/*
 * Models one broadcast entry: the sender's avatar, nickname, age, sex and frame, the message text,
 * a style and type, a display time in seconds and two colour strings, plus a second "other" user
 * with its own avatar, sex, id, anonymity flag and frame. Helper methods turn the raw type, style
 * and sex values into booleans, and getContent returns the text with every "#avatar#" marker
 * removed.
 */
package com.app.model.protocol.bean;

import android.text.TextUtils;

import com.app.model.protocol.BaseProtocol;

/**
 * 电视广播
 */
public class Televisions extends BaseProtocol {

    private int id;
    private String type;
    private String avatar_url;
    private String avatar;
    private String avatar_tag_url;
    private String nickname;
    private String noble_icon_url;
    private String bg_url;
    private int age;
    private int sex;
    private int user_id;
    private String content;
    /**
     * isGiftStyle compares this value to "gift"; any other value, including null, makes that check
     * false.
     */
    private String style; //humanity/gift
    /**
     * Starts at 3; setSeconds replaces it with no range check, so 0 or a negative value is stored
     * as given.
     */
    private int seconds = 3;
    private String rule_url; //规则协议
    /**
     * Both colours start as fixed hex strings and keep them unless setStart_color or setEnd_color
     * replaces them; a null passed in is stored, not swapped back to the default.
     */
    private String start_color = "#FFF7FC"; //开始
    private String end_color = "#FFE4E4"; //结束
    /**
     * Read by both isAnonymous and isIs_anonymous, which always return the same value.
     */
    private boolean is_anonymous; //是否匿名
    private String avatar_frame_url;
    private AvatarFrameInfo avatar_frame_info;

    /**
     * The other_ fields describe a second user, separate from the sender fields above. They are
     * set and read only through their own accessors and are left out of toString.
     */
    private String other_avatar_url;
    private int other_sex;
    private int other_user_id;
    private boolean other_is_anonymous; //是否匿名
    private String other_avatar_frame_url;
    private AvatarFrameInfo other_avatar_frame_info;


    public String getAvatar() {
        return avatar;
    }

    public String getAvatar_frame_url() {
        return avatar_frame_url;
    }

    public int getAge() {
        return age;
    }

    public String getAvatar_tag_url() {
        return avatar_tag_url;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getBg_url() {
        return bg_url;
    }

    /**
     * Removes every "#avatar#" marker, so "Hi #avatar# Tom" becomes "Hi  Tom". The stored content
     * keeps the marker, and toString prints it raw. replaceAll treats its argument as a regex, but
     * "#avatar#" has no special characters, so it matches literally. content must be set first,
     * because a null content throws NullPointerException here.
     */
    public String getContent() {
        return content.replaceAll("#avatar#", "");
    }

    public String getEnd_color() {
        return end_color;
    }

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNoble_icon_url() {
        return noble_icon_url;
    }

    public String getRule_url() {
        return rule_url;
    }

    public int getSeconds() {
        return seconds;
    }

    public int getSex() {
        return sex;
    }

    public String getStart_color() {
        return start_color;
    }

    public String getStyle() {
        return style;
    }

    public String getType() {
        return type;
    }

    /**
     * Overrides the superclass accessor so the id comes from this class's own user_id field.
     */
    @Override
    public int getUser_id() {
        return user_id;
    }

    public boolean isAnonymous() {
        return is_anonymous;
    }

    /**
     * TextUtils.equals handles null, so a null style returns false instead of throwing.
     */
    public boolean isGiftStyle() {
        return TextUtils.equals(style, "gift");
    }

    /**
     * True only when type is exactly "headlines"; case and spacing must match.
     */
    public boolean isHeadLines() {
        return TextUtils.equals(type, "headlines");
    }

    /**
     * True only for sex == 1; 0, 2 or any other code returns false.
     */
    public boolean isMan() {
        return 1 == sex;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatar_frame_url(String avatar_frame_url) {
        this.avatar_frame_url = avatar_frame_url;
    }

    public void setAvatar_tag_url(String avatar_tag_url) {
        this.avatar_tag_url = avatar_tag_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setBg_url(String bg_url) {
        this.bg_url = bg_url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEnd_color(String end_color) {
        this.end_color = end_color;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNoble_icon_url(String noble_icon_url) {
        this.noble_icon_url = noble_icon_url;
    }

    public void setRule_url(String rule_url) {
        this.rule_url = rule_url;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStart_color(String start_color) {
        this.start_color = start_color;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Writes this class's user_id, which getUser_id reads back.
     */
    @Override
    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setIs_anonymous(boolean is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public boolean isIs_anonymous() {
        return is_anonymous;
    }

    public void setAvatar_frame_info(AvatarFrameInfo avatar_frame_info) {
        this.avatar_frame_info = avatar_frame_info;
    }

    public AvatarFrameInfo getAvatar_frame_info() {
        return avatar_frame_info;
    }

    public String getOther_avatar_frame_url() {
        return other_avatar_frame_url;
    }

    public String getOther_avatar_url() {
        return other_avatar_url;
    }

    public int getOther_sex() {
        return other_sex;
    }

    public int getOther_user_id() {
        return other_user_id;
    }

    public void setOther_avatar_frame_url(String other_avatar_frame_url) {
        this.other_avatar_frame_url = other_avatar_frame_url;
    }

    public void setOther_avatar_url(String other_avatar_url) {
        this.other_avatar_url = other_avatar_url;
    }

    public void setOther_sex(int other_sex) {
        this.other_sex = other_sex;
    }

    public void setOther_user_id(int other_user_id) {
        this.other_user_id = other_user_id;
    }

    public void setOther_avatar_frame_info(AvatarFrameInfo other_avatar_frame_info) {
        this.other_avatar_frame_info = other_avatar_frame_info;
    }

    public AvatarFrameInfo getOther_avatar_frame_info() {
        return other_avatar_frame_info;
    }

    public void setOther_is_anonymous(boolean other_is_anonymous) {
        this.other_is_anonymous = other_is_anonymous;
    }

    public boolean isOther_is_anonymous() {
        return other_is_anonymous;
    }

    /**
     * Lists the sender fields and the raw content but leaves out style, both frame fields and
     * every other_ field.
     */
    @Override
    public String toString() {
        return "Televisions{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", avatar_url='" + avatar_url + '\'' +
                ", avatar='" + avatar + '\'' +
                ", avatar_tag_url='" + avatar_tag_url + '\'' +
                ", nickname='" + nickname + '\'' +
                ", noble_icon_url='" + noble_icon_url + '\'' +
                ", bg_url='" + bg_url + '\'' +
                ", age=" + age +
                ", sex=" + sex +
                ", user_id=" + user_id +
                ", content='" + content + '\'' +
                ", seconds=" + seconds +
                ", rule_url='" + rule_url + '\'' +
                ", start_color='" + start_color + '\'' +
                ", end_color='" + end_color + '\'' +
                ", is_anonymous=" + is_anonymous +
                '}';
    }
}
