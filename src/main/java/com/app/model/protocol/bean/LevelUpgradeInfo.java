/*
 * Carries the upgrade_info object of InterAction: a list and strings for colours, image and page
 * URLs, a nested Level, score and rank text, a name, a description and a room id. All eighteen
 * fields have direct getters and setters, and no value is parsed, checked or derived from another.
 * toString lists every field, so a logged instance shows its full state.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

public class LevelUpgradeInfo extends BaseProtocol {
    /**
     * A list of strings kept apart from the single left_color and right_color strings; nothing
     * here derives one from the other, and the getter returns the stored list by reference.
     */
    private List<String> level_color;
    private String fonts_color;
    private String avatar_url;
    /**
     * The Level object is stored and returned by reference, with no copy made in either direction.
     */
    private Level level_info;
    private String bg_url;
    /**
     * Stored as text rather than a number, so a value such as "1,200" is kept exactly as given;
     * any arithmetic needs the caller to parse it first, and that parsing fails on a null or
     * non-numeric value.
     */
    private String differ_score;
    private String differ_score_text;
    /**
     * Rank values are strings too, so they sort and compare as text unless the caller parses them
     * first.
     */
    private String day_rank;
    private String total_rank;
    private String content_url;
    private String name;
    private String left_color;
    private String right_color;
    private String text_url;
    private String level_text_url;
    private String client_url;

    public String getClient_url() {
        return client_url;
    }

    public void setClient_url(String client_url) {
        this.client_url = client_url;
    }

    private String describe;

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getLevel_text_url() {
        return level_text_url;
    }

    public void setLevel_text_url(String level_text_url) {
        this.level_text_url = level_text_url;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    /**
     * A String declared after its accessors; member order has no effect in Java.
     */
    private String room_id;

    public List<String> getLevel_color() {
        return level_color;
    }

    public void setLevel_color(List<String> level_color) {
        this.level_color = level_color;
    }

    public String getFonts_color() {
        return fonts_color;
    }

    public void setFonts_color(String fonts_color) {
        this.fonts_color = fonts_color;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public Level getLevel_info() {
        return level_info;
    }

    public void setLevel_info(Level level_info) {
        this.level_info = level_info;
    }

    public String getBg_url() {
        return bg_url;
    }

    public void setBg_url(String bg_url) {
        this.bg_url = bg_url;
    }

    public String getDiffer_score() {
        return differ_score;
    }

    public void setDiffer_score(String differ_score) {
        this.differ_score = differ_score;
    }

    public String getDiffer_score_text() {
        return differ_score_text;
    }

    public void setDiffer_score_text(String differ_score_text) {
        this.differ_score_text = differ_score_text;
    }

    public String getDay_rank() {
        return day_rank;
    }

    public void setDay_rank(String day_rank) {
        this.day_rank = day_rank;
    }

    public String getTotal_rank() {
        return total_rank;
    }

    public void setTotal_rank(String total_rank) {
        this.total_rank = total_rank;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLeft_color() {
        return left_color;
    }

    public void setLeft_color(String left_color) {
        this.left_color = left_color;
    }

    public String getRight_color() {
        return right_color;
    }

    public void setRight_color(String right_color) {
        this.right_color = right_color;
    }

    public String getText_url() {
        return text_url;
    }

    public void setText_url(String text_url) {
        this.text_url = text_url;
    }

    /**
     * Prints every field; string fields are wrapped in single quotes, while level_color and
     * level_info print through their own toString without quotes, and any null prints as null.
     */
    @Override
    public String toString() {
        return "LevelUpgradeInfo{" +
                "level_color=" + level_color +
                ", fonts_color='" + fonts_color + '\'' +
                ", avatar_url='" + avatar_url + '\'' +
                ", level_info=" + level_info +
                ", bg_url='" + bg_url + '\'' +
                ", differ_score='" + differ_score + '\'' +
                ", differ_score_text='" + differ_score_text + '\'' +
                ", day_rank='" + day_rank + '\'' +
                ", total_rank='" + total_rank + '\'' +
                ", content_url='" + content_url + '\'' +
                ", name='" + name + '\'' +
                ", left_color='" + left_color + '\'' +
                ", right_color='" + right_color + '\'' +
                ", text_url='" + text_url + '\'' +
                ", level_text_url='" + level_text_url + '\'' +
                ", describe='" + describe + '\'' +
                ", client_url='" + client_url + '\'' +
                ", room_id='" + room_id + '\'' +
                '}';
    }
}
