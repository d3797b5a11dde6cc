package com.app.model.dao.bean;

import com.app.model.protocol.bean.ChatTag;
import com.app.model.protocol.bean.Level;

public class ExtInfo {

    private int atCount;
    private String chatNobleIconUrl;
    private String city_name;
    private int family_id;
    private int nobleLevel;
    private int showRedPacket;
    private int voice_room_status;
    private String age;
    private ChatTag chatTag;
    private String content;
    private String content_type;
    private int intimacy;
    private String intimacyText;
    private int level;
    private Level level_info;
    private boolean newUser;
    private String nobleIconUrl;
    private String remark;
    private String sendNickname;
    private int sex;

    public int getAtCount() {
        return atCount;
    }

    public void setAtCount(int atCount) {
        this.atCount = atCount;
    }

    public String getChatNobleIconUrl() {
        return chatNobleIconUrl;
    }

    public void setChatNobleIconUrl(String chatNobleIconUrl) {
        this.chatNobleIconUrl = chatNobleIconUrl;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public int getFamily_id() {
        return family_id;
    }

    public void setFamily_id(int family_id) {
        this.family_id = family_id;
    }

    public int getNobleLevel() {
        return nobleLevel;
    }

    public void setNobleLevel(int nobleLevel) {
        this.nobleLevel = nobleLevel;
    }

    public int getShowRedPacket() {
        return showRedPacket;
    }

    public void setShowRedPacket(int showRedPacket) {
        this.showRedPacket = showRedPacket;
    }

    public int getVoice_room_status() {
        return voice_room_status;
    }

    public void setVoice_room_status(int voice_room_status) {
        this.voice_room_status = voice_room_status;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public ChatTag getChatTag() {
        return chatTag;
    }

    public void setChatTag(ChatTag chatTag) {
        this.chatTag = chatTag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public int getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(int intimacy) {
        this.intimacy = intimacy;
    }

    public String getIntimacyText() {
        return intimacyText;
    }

    public void setIntimacyText(String intimacyText) {
        this.intimacyText = intimacyText;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Level getLevel_info() {
        return level_info;
    }

    public void setLevel_info(Level level_info) {
        this.level_info = level_info;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public String getNobleIconUrl() {
        return nobleIconUrl;
    }

    public void setNobleIconUrl(String nobleIconUrl) {
        this.nobleIconUrl = nobleIconUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSendNickname() {
        return sendNickname;
    }

    public void setSendNickname(String sendNickname) {
        this.sendNickname = sendNickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
