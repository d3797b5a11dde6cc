/*
 * Summarises a room for a detail view: id, online user count, theme, avatar, and duration and
 * activity values that arrive as text, along with a contributor list and the viewer's role. The
 * text fields are stored as received, and the class does no formatting or calculation. All members
 * are plain accessors.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

public class LantaRenDetail extends BaseProtocol {

    public String getActive_score_text() {
        return active_score_text;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public List<User> getContribute_rank() {
        return contribute_rank;
    }

    public String getDuration_text() {
        return duration_text;
    }

    public int getId() {
        return id;
    }

    public int getRole() {
        return role;
    }

    public String getTheme() {
        return theme;
    }

    public int getUser_num() {
        return user_num;
    }

    public void setActive_score_text(String active_score_text) {
        this.active_score_text = active_score_text;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setContribute_rank(List<User> contribute_rank) {
        this.contribute_rank = contribute_rank;
    }

    public void setDuration_text(String duration_text) {
        this.duration_text = duration_text;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setUser_num(int user_num) {
        this.user_num = user_num;
    }

    private int id;
    private int user_num; // 在线用户人数
    /**
     * Null when absent. The getter hands back the same list object, not a copy.
     */
    private List<User> contribute_rank; // 贡献榜单
    private String theme;
    private String avatar_url;
    private String duration_text;
    private String active_score_text; // 房间活跃百分比
    /**
     * Role code for the current viewer. This class defines no constants for it, so its values come
     * from the server contract.
     */
    private int role;
}
