/*
 * Holds one interaction on a feed item, a comment or a like, together with the acting user's
 * display data (nickname, avatar, frame, noble badge, real-person flag) and the feed item's media
 * type and preview image. The string fields type and feed_type are matched against fixed literals
 * by isLike, isComment, isImage and isVideo. TextUtils.equals is null-safe, so a null or
 * unrecognised value makes those checks return false rather than throw. The user id accessors
 * override methods declared in BaseProtocol.
 */
package com.app.model.protocol.bean;

import android.text.TextUtils;

import com.app.model.protocol.BaseProtocol;

public class DynamicComment extends BaseProtocol {
    /**
     * Unset ints read as 0 and unset booleans as false, so a record missing a field looks like one
     * with a zero id or a false flag.
     */
    private int id;
    private int user_id;
    /**
     * Kept as a String even though the comment's own id is an int, so feed ids are compared as
     * text, not numbers.
     */
    private String feed_id;
    private String message;
    private String nickname;
    private String avatar_url;
    private String avatar_frame_url;
    private String show_at_text;
    private int sex;
    private boolean noble;
    private boolean real_person_status;
    private String noble_icon_url;
    /**
     * Only the exact, case-sensitive values "like" and "comment" are recognised by the checks
     * further down.
     */
    private String type;
    /**
     * Only "image" and "video" are recognised; any other value leaves both isImage and isVideo
     * false.
     */
    private String feed_type;
    private String image_url;
    private int author_id;
    private String num;
    private String icon_url;
    private boolean is_landlord;
    private boolean is_sofa;//是否是沙发
    private boolean is_ringed;
    private boolean is_show_ring;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Overrides a BaseProtocol accessor, so code that handles BaseProtocol generically reads this
     * record's user_id through it.
     */
    @Override
    public int getUser_id() {
        return user_id;
    }

    @Override
    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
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

    public String getAvatar_frame_url() {
        return avatar_frame_url;
    }

    public void setAvatar_frame_url(String avatar_frame_url) {
        this.avatar_frame_url = avatar_frame_url;
    }

    public String getShow_at_text() {
        return show_at_text;
    }

    public void setShow_at_text(String show_at_text) {
        this.show_at_text = show_at_text;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public boolean isNoble() {
        return noble;
    }

    public void setNoble(boolean noble) {
        this.noble = noble;
    }

    public boolean isReal_person_status() {
        return real_person_status;
    }

    public void setReal_person_status(boolean real_person_status) {
        this.real_person_status = real_person_status;
    }

    public String getNoble_icon_url() {
        return noble_icon_url;
    }

    public void setNoble_icon_url(String noble_icon_url) {
        this.noble_icon_url = noble_icon_url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * True only when type equals "like" exactly; a null type or "Like" returns false.
     */
    public boolean isLike() {
        return TextUtils.equals(type, "like");
    }

    /**
     * Same comparison as isLike, against "comment"; both can be false for other or missing types,
     * but never both true.
     */
    public boolean isComment() {
        return TextUtils.equals(type, "comment");
    }

    /**
     * Checks the feed's media kind, not the interaction kind, so it is independent of isLike and
     * isComment.
     */
    public boolean isImage() {
        return TextUtils.equals(feed_type, "image");
    }

    /**
     * A null feed_type makes both this and isImage false.
     */
    public boolean isVideo() {
        return TextUtils.equals(feed_type, "video");
    }

    public String getFeed_type() {
        return feed_type;
    }

    public void setFeed_type(String feed_type) {
        this.feed_type = feed_type;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(int author_id) {
        this.author_id = author_id;
    }

    public boolean isIs_landlord() {
        return is_landlord;
    }

    public void setIs_landlord(boolean is_landlord) {
        this.is_landlord = is_landlord;
    }

    public boolean isIs_sofa() {
        return is_sofa;
    }

    public void setIs_sofa(boolean is_sofa) {
        this.is_sofa = is_sofa;
    }

    public boolean isIs_ringed() {
        return is_ringed;
    }

    public void setIs_ringed(boolean is_ringed) {
        this.is_ringed = is_ringed;
    }

    public boolean isIs_show_ring() {
        return is_show_ring;
    }

    public void setIs_show_ring(boolean is_show_ring) {
        this.is_show_ring = is_show_ring;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    @Override
    public String toString() {
        // Prints only a subset of fields: avatar_frame_url, sex, author_id, num, icon_url, content
        // and the four is_ flags are left out, so this output cannot show those values when
        // tracing a record.
        return "DynamicComment{" +
                "id=" + id +
                ", user_id=" + user_id +
                ", feed_id='" + feed_id + '\'' +
                ", message='" + message + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar_url='" + avatar_url + '\'' +
                ", show_at_text='" + show_at_text + '\'' +
                ", noble=" + noble +
                ", real_person_status=" + real_person_status +
                ", noble_icon_url='" + noble_icon_url + '\'' +
                ", type='" + type + '\'' +
                ", feed_type='" + feed_type + '\'' +
                ", image_url='" + image_url + '\'' +
                '}';
    }
}
