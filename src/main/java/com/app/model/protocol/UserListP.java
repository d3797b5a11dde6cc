/*
 * Gathers data on BaseProtocol, including user and member lists, banners, tabs, avatar URLs, two
 * Recharge objects, counters, a selected index and several strings. Every member except toString
 * is a getter or setter over one field. The recharge accessors override inherited ones, so code
 * holding this object as a BaseProtocol still reaches this class's own recharge field.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.User;

import java.util.List;

public class UserListP extends BaseProtocol {
    private String apiUrl;
    private List<String> avatar_urls;
    private List<Banner> banners;
    private boolean can_click;
    private String content;
    /**
     * This int and visitor_num read 0 until set, as does selectIndex.
     */
    private int free_chat_num;
    private List<User> members;
    private String nickname;
    /**
     * There are two separate Recharge values. This one sits behind the overridden accessors, and
     * recharge_dialog has its own getter and setter.
     */
    private Recharge recharge;
    private Recharge recharge_dialog;
    /**
     * Stored exactly as given, and nothing here keeps it within the size of tabs or any other
     * list.
     */
    private int selectIndex;
    private List<TabMenu> tabs;
    private List<User> users;
    private int visitor_num;

    public String getApiUrl() {
        return this.apiUrl;
    }

    public List<String> getAvatar_urls() {
        return this.avatar_urls;
    }

    public List<Banner> getBanners() {
        return this.banners;
    }

    public String getContent() {
        return this.content;
    }

    public int getFree_chat_num() {
        return this.free_chat_num;
    }

    public List<User> getMembers() {
        return this.members;
    }

    public String getNickname() {
        return this.nickname;
    }

    /**
     * Overrides the inherited accessor, so the value comes from this class's recharge field even
     * when the call is made through a BaseProtocol reference.
     */
    @Override
    public Recharge getRecharge() {
        return this.recharge;
    }

    public Recharge getRecharge_dialog() {
        return this.recharge_dialog;
    }

    public int getSelectIndex() {
        return this.selectIndex;
    }

    public List<TabMenu> getTabs() {
        return this.tabs;
    }

    public List<User> getUsers() {
        return this.users;
    }

    public int getVisitor_num() {
        return this.visitor_num;
    }

    public boolean isCan_click() {
        return this.can_click;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public void setAvatar_urls(List<String> avatar_urls) {
        this.avatar_urls = avatar_urls;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public void setCan_click(boolean can_click) {
        this.can_click = can_click;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFree_chat_num(int free_chat_num) {
        this.free_chat_num = free_chat_num;
    }

    public void setMembers(List<User> members) {
        this.members = members;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Writes this class's own field, and the value set here is what getRecharge returns.
     */
    @Override
    public void setRecharge(Recharge recharge) {
        this.recharge = recharge;
    }

    public void setRecharge_dialog(Recharge recharge_dialog) {
        this.recharge_dialog = recharge_dialog;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public void setTabs(List<TabMenu> tabs) {
        this.tabs = tabs;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    public void setVisitor_num(int visitor_num) {
        this.visitor_num = visitor_num;
    }

    /**
     * Prints only the users list, giving UserListP{users=null} when it is unset, so the other
     * fields never appear in this text.
     */
    @Override
    public String toString() {
        return "UserListP{users=" + this.users + '}';
    }
}
