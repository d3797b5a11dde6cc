/*
 * Protocol object with a user's basic profile: id, nickname, age as raw and display text, sex as a
 * code and display text, and avatar and noble icon addresses. Two predicates derive a side from
 * the sex code and are kept out of fastjson output by serialize = false.
 */
package com.app.model.protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.app.model.protocol.BaseProtocol;

public class CoreUser extends BaseProtocol {

    private String age;
    private String age_text;
    private String avatar_url;
    private int id;
    private String nickname;
    private String noble_icon_url;
    /**
     * Starts at -1 rather than the int default 0; with -1, isMan gives false and isWomen gives
     * true.
     */
    private int sex = -1;
    private String sex_text;
    private String sub_noble_icon_url;

    public String getAge() {
        return age;
    }

    public String getAge_text() {
        return age_text;
    }

    public String getAvatar_url() {
        return avatar_url;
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

    public int getSex() {
        return sex;
    }

    public String getSex_text() {
        return sex_text;
    }

    public String getSub_noble_icon_url() {
        return sub_noble_icon_url;
    }

    @JSONField(serialize = false)
    public boolean isMan() {
        return 1 == sex;
    }

    /**
     * Exact complement of isMan: any code other than 1, including 0 and the default -1, makes this
     * true, so for every sex value exactly one of the two predicates holds.
     */
    @JSONField(serialize = false)
    public boolean isWomen() {
        return 1 !=sex;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAge_text(String age_text) {
        this.age_text = age_text;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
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

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSex_text(String sex_text) {
        this.sex_text = sex_text;
    }

    public void setSub_noble_icon_url(String sub_noble_icon_url) {
        this.sub_noble_icon_url = sub_noble_icon_url;
    }
}
