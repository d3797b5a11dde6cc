/*
 * Holds a set of operational on/off switches plus one domain string that other code reads to
 * decide which features to show. Each switch is a public boolean with a default, and every field
 * also has a plain is/get accessor and a setter that only assigns, so reading or writing the field
 * directly has the same effect as going through the methods. Nothing here validates, combines or
 * persists values; an instance reflects whatever was last assigned.
 */
package com.app.model;

/**
 * 策略类(运营策略
 */
public class Strategy {

    /**
     * All switches below start false unless noted, so a fresh instance hides each optional feature
     * until something turns it on.
     */
    public boolean showAuthVideo = false;// 认证视频

    public boolean showAuthGift = false;// 认证礼物

    public boolean showCpData = false;// cp数据

    public boolean showOtherCpRankData = false;// cp ta的数据


    /**
     * Defaults to false like the other switches; nothing in this class ties it to any other field.
     */
    public boolean authCanToTrans = false;

    public boolean authShowVisitorNum = false;// 认证访客个数显示

    public boolean authShowFollowNum = false;// 认证粉丝数和关注数显示

    /**
     * The only switch that defaults to true, so a fresh instance with no values assigned still
     * shows ads; turning them off takes an explicit false.
     */
    public boolean showAd = true;// 展示广告

    public boolean showGiftSA = false;


    public boolean hideAuthLogout = false;//屏蔽认证用户退出按钮
    public boolean tag_list = false;// 标签列表

    public boolean show_vip = false;

    public boolean show_cp_rules = false;

    public boolean log_off = false;//"注销账号"入口,默认不显示

    public boolean show_home_search = false;//展示首页中的搜索功能

    /**
     * Starts as an empty string rather than null, so callers reading a fresh instance get "";
     * setDomain accepts any value, including null.
     */
    public String domain = "";

    public boolean show_chat_coin = false;//展示chat coin

    public boolean sitchat_enter = false;

    public boolean chat_newest_dynamic = false;

    public boolean show_flash_select_price = false;

    public boolean is_support_backpack = false;//是否是背包功能开关,默认配置关闭

    public boolean show_open_notice_dialog = false;//是否弹窗提示开启通知

    public boolean show_auth_adolescent_model = false;

    /**
     * Returns the field as stored, with no trimming or fallback.
     */
    public String getDomain() {
        return domain;
    }

    public boolean isAuthCanToTrans() {
        return authCanToTrans;
    }

    public boolean isAuthShowFollowNum() {
        return authShowFollowNum;
    }

    public boolean isAuthShowVisitorNum() {
        return authShowVisitorNum;
    }

    public boolean isChat_newest_dynamic() {
        return chat_newest_dynamic;
    }

    public boolean isHideAuthLogout() {
        return hideAuthLogout;
    }

    /**
     * Accessor names add is/set to the field name as spelled, underscores included, as in
     * isIs_support_backpack for is_support_backpack, following the JavaBean pattern; renaming a
     * field without its accessors breaks that pairing.
     */
    public boolean isIs_support_backpack() {
        return is_support_backpack;
    }

    public boolean isLog_off() {
        return log_off;
    }

    public boolean isShowAd() {
        return showAd;
    }

    public boolean isShowAuthGift() {
        return showAuthGift;
    }

    public boolean isShowAuthVideo() {
        return showAuthVideo;
    }

    public boolean isShowCpData() {
        return showCpData;
    }

    public boolean isShowGiftSA() {
        return showGiftSA;
    }

    public boolean isShowOtherCpRankData() {
        return showOtherCpRankData;
    }

    public boolean isShow_auth_adolescent_model() {
        return show_auth_adolescent_model;
    }

    public boolean isShow_chat_coin() {
        return show_chat_coin;
    }

    public boolean isShow_cp_rules() {
        return show_cp_rules;
    }

    public boolean isShow_flash_select_price() {
        return show_flash_select_price;
    }

    public boolean isShow_home_search() {
        return show_home_search;
    }

    public boolean isShow_open_notice_dialog() {
        return show_open_notice_dialog;
    }

    public boolean isShow_vip() {
        return show_vip;
    }

    public boolean isSitchat_enter() {
        return sitchat_enter;
    }

    public boolean isTag_list() {
        return tag_list;
    }

    /**
     * Each setter below only stores its argument; there is no change notification, so code that
     * already read a value will not see later changes unless it reads again.
     */
    public void setAuthCanToTrans(boolean authCanToTrans) {
        this.authCanToTrans = authCanToTrans;
    }

    public void setAuthShowFollowNum(boolean authShowFollowNum) {
        this.authShowFollowNum = authShowFollowNum;
    }

    public void setAuthShowVisitorNum(boolean authShowVisitorNum) {
        this.authShowVisitorNum = authShowVisitorNum;
    }

    public void setChat_newest_dynamic(boolean chat_newest_dynamic) {
        this.chat_newest_dynamic = chat_newest_dynamic;
    }

    /**
     * Stores the argument unchanged, so passing null replaces the empty default with null.
     */
    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setHideAuthLogout(boolean hideAuthLogout) {
        this.hideAuthLogout = hideAuthLogout;
    }

    public void setIs_support_backpack(boolean is_support_backpack) {
        this.is_support_backpack = is_support_backpack;
    }

    public void setLog_off(boolean log_off) {
        this.log_off = log_off;
    }

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    public void setShowAuthGift(boolean showAuthGift) {
        this.showAuthGift = showAuthGift;
    }

    public void setShowAuthVideo(boolean showAuthVideo) {
        this.showAuthVideo = showAuthVideo;
    }

    public void setShowCpData(boolean showCpData) {
        this.showCpData = showCpData;
    }

    public void setShowGiftSA(boolean showGiftSA) {
        this.showGiftSA = showGiftSA;
    }

    public void setShowOtherCpRankData(boolean showOtherCpRankData) {
        this.showOtherCpRankData = showOtherCpRankData;
    }

    public void setShow_auth_adolescent_model(boolean show_auth_adolescent_model) {
        this.show_auth_adolescent_model = show_auth_adolescent_model;
    }

    public void setShow_chat_coin(boolean show_chat_coin) {
        this.show_chat_coin = show_chat_coin;
    }

    public void setShow_cp_rules(boolean show_cp_rules) {
        this.show_cp_rules = show_cp_rules;
    }

    public void setShow_flash_select_price(boolean show_flash_select_price) {
        this.show_flash_select_price = show_flash_select_price;
    }

    public void setShow_home_search(boolean show_home_search) {
        this.show_home_search = show_home_search;
    }

    public void setShow_open_notice_dialog(boolean show_open_notice_dialog) {
        this.show_open_notice_dialog = show_open_notice_dialog;
    }

    public void setShow_vip(boolean show_vip) {
        this.show_vip = show_vip;
    }

    public void setSitchat_enter(boolean sitchat_enter) {
        this.sitchat_enter = sitchat_enter;
    }

    public void setTag_list(boolean tag_list) {
        this.tag_list = tag_list;
    }
}
