/*
 * Holds the settings and display data for one group chat as plain fields on top of BaseProtocol,
 * each with a getter and setter. No accessor checks or changes its value. Lists are stored and
 * handed back by reference, strings may be null, and ints and booleans read 0 and false until set.
 * The only derived value is isManager, which reads role. mention_color is the only field that
 * starts with a value other than the Java default.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

/**
 * 群组参数
 */

public class GroupChat extends BaseProtocol {
    private ActiveUsersInfo active_users_info;//当前在线用户信息
    /**
     * Keeps the caller's list reference, since setBanners does not copy it, so later changes to
     * the passed list show up through getBanners.
     */
    private List<Banner> banners;//广告位
    private String bg_url;//背景url
    private String chat_bg_url;//聊天页背景url
    private String contribute_avatar_url;//贡献家头像框旁边的图标
    private String describe;//群-介绍
    /**
     * Set independently of online_user_num; nothing here compares the count with a capacity, so
     * full and the count can disagree.
     */
    private boolean full;//是否满员
    private String icon_url;//icon
    private int id;//组id
    private boolean is_contribute;//是否为贡献官家
    private boolean is_show_avatar_frame;//是否显示头像框
    /**
     * Reads 0 when never set, and the bean enforces no range, so a caller using it as a limit gets
     * 0 or a negative value exactly as stored.
     */
    private int max_word_num;//最大输入字数
    private String name;//群组名
    private int online_user_num;//在线人数
    /**
     * A separate string from online_user_num that is not built from the number here, so updating
     * one leaves the other unchanged.
     */
    private String online_user_num_text;
    private String poster_url;//海报
    /**
     * A free-form string; isManager is the only code here that interprets it.
     */
    private String role;//角色
    private List<String> sub_titles;//副标题
    private String system_notice;//系统通知
    private String title;//群名称
    private String top_price_text;//贡献最高值
    /**
     * Every new instance starts with this hex colour string and keeps it unless setMention_color
     * replaces it; passing null stores null rather than restoring the default.
     */
    private String mention_color = "#1AD7FF";//提及颜色

    public ActiveUsersInfo getActive_users_info() {
        return active_users_info;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public String getBg_url() {
        return bg_url;
    }

    public String getChat_bg_url() {
        return chat_bg_url;
    }

    public String getContribute_avatar_url() {
        return contribute_avatar_url;
    }

    public String getDescribe() {
        return describe;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public int getId() {
        return id;
    }

    public int getMax_word_num() {
        return max_word_num;
    }

    public String getMention_color() {
        return mention_color;
    }

    public String getName() {
        return name;
    }

    public int getOnline_user_num() {
        return online_user_num;
    }

    public String getOnline_user_num_text() {
        return online_user_num_text;
    }

    public String getPoster_url() {
        return poster_url;
    }

    public String getRole() {
        return role;
    }

    public List<String> getSub_titles() {
        return sub_titles;
    }

    public String getSystem_notice() {
        return system_notice;
    }

    public String getTitle() {
        return title;
    }

    public String getTop_price_text() {
        return top_price_text;
    }

    public boolean isFull() {
        return full;
    }

    public boolean isIs_contribute() {
        return is_contribute;
    }

    public boolean isIs_show_avatar_frame() {
        return is_show_avatar_frame;
    }

    /**
     * Calls equals on the literal, so a null role gives false instead of throwing. The match is
     * exact and case-sensitive: a role of "manager" gives true, while "Manager" or " manager" give
     * false.
     */
    public boolean isManager() {
        return "manager".equals(role);
    }

    public void setActive_users_info(ActiveUsersInfo active_users_info) {
        this.active_users_info = active_users_info;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public void setBg_url(String bg_url) {
        this.bg_url = bg_url;
    }

    public void setChat_bg_url(String chat_bg_url) {
        this.chat_bg_url = chat_bg_url;
    }

    public void setContribute_avatar_url(String contribute_avatar_url) {
        this.contribute_avatar_url = contribute_avatar_url;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setFull(boolean full) {
        this.full = full;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_contribute(boolean is_contribute) {
        this.is_contribute = is_contribute;
    }

    public void setIs_show_avatar_frame(boolean is_show_avatar_frame) {
        this.is_show_avatar_frame = is_show_avatar_frame;
    }

    public void setMax_word_num(int max_word_num) {
        this.max_word_num = max_word_num;
    }

    public void setMention_color(String mention_color) {
        this.mention_color = mention_color;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnline_user_num(int online_user_num) {
        this.online_user_num = online_user_num;
    }

    public void setOnline_user_num_text(String online_user_num_text) {
        this.online_user_num_text = online_user_num_text;
    }

    public void setPoster_url(String poster_url) {
        this.poster_url = poster_url;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * Stores the given list itself, including null, and getSub_titles then returns that same
     * reference.
     */
    public void setSub_titles(List<String> sub_titles) {
        this.sub_titles = sub_titles;
    }

    public void setSystem_notice(String system_notice) {
        this.system_notice = system_notice;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop_price_text(String top_price_text) {
        this.top_price_text = top_price_text;
    }
}
