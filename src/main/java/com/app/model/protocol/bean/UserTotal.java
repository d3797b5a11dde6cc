package com.app.model.protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class UserTotal {

    private int sex;
    private int age;
    private int amount;
    private String avatar_url;
    private int id;
    private String nickname;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }


    /**
     * sex 为 1 是男性
     */
    @JSONField(serialize = false)
    public boolean isMan() {
        return sex == 1;
    }
}
