package com.app.model.form;

import java.util.HashMap;

/**
 * 打开用户相关页面（资料、私聊、举报、动态详情）时传递的表单
 */
public class UserForm extends Form {

    public int userid; // 用户ID
    public String action = ""; // 打开后要做的动作，如 gift、love_tree
    public String from = ""; // 来源，如 fromlive、main、report_user、report_family
    public String dynamicid; // 动态ID
    public boolean isNeedStartShowSofterInput = false; // 打开动态详情时是否弹出键盘

    private String nickName;
    private String avatar_url;
    private int sex = -1;
    private String family_id;
    private String chatId;
    private boolean secretlySee = false; // 悄悄看，不留访问记录
    private HashMap<String, String> form; // 举报等附带的参数

    public UserForm() {
    }

    public UserForm(int userid) {
        this.userid = userid;
    }

    public UserForm(int userid, String action, String from) {
        this.userid = userid;
        this.action = action;
        this.from = from;
    }

    /**
     * 动态详情
     *
     * @param dynamicid                  动态ID
     * @param isNeedStartShowSofterInput 是否弹出键盘
     */
    public UserForm(String dynamicid, boolean isNeedStartShowSofterInput) {
        this.dynamicid = dynamicid;
        this.isNeedStartShowSofterInput = isNeedStartShowSofterInput;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getDynamicid() {
        return dynamicid;
    }

    public void setDynamicid(String dynamicid) {
        this.dynamicid = dynamicid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getFamily_id() {
        return family_id;
    }

    public void setFamily_id(String family_id) {
        this.family_id = family_id;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public boolean isSecretlySee() {
        return secretlySee;
    }

    public void setSecretlySee(boolean secretlySee) {
        this.secretlySee = secretlySee;
    }

    public HashMap<String, String> getForm() {
        return form;
    }

    public void setForm(HashMap<String, String> form) {
        this.form = form;
    }
}
