/*
 * Carries a pair of users, one on the left and one on the right, each with nickname, avatar, user
 * id and sex. It also carries one rank value text shared by the pair. It extends BaseProtocol and
 * has only plain getters and setters, so the two sides are independent and nothing checks that
 * they differ.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class Love extends BaseProtocol {
    /**
     * Kept as text rather than a number, so no arithmetic or formatting is done on it in this
     * class.
     */
    private String rank_value_text;//冠军值
    private String left_nickname;//昵称
    private String left_avatar;//头像
    private int left_user_id;//用户标识
    /**
     * Sex is a raw int on both sides; this class never interprets its values.
     */
    private int left_sex;//性别

    private String right_nickname;//昵称
    private String right_avatar;//头像
    private int right_user_id;//用户标识
    private int right_sex;//性别

    public String getLeft_avatar() {
        return left_avatar;
    }

    public String getLeft_nickname() {
        return left_nickname;
    }

    public int getLeft_sex() {
        return left_sex;
    }

    public int getLeft_user_id() {
        return left_user_id;
    }

    public String getRank_value_text() {
        return rank_value_text;
    }

    public String getRight_avatar() {
        return right_avatar;
    }

    public String getRight_nickname() {
        return right_nickname;
    }

    public int getRight_sex() {
        return right_sex;
    }

    public int getRight_user_id() {
        return right_user_id;
    }

    public void setLeft_avatar(String left_avatar) {
        this.left_avatar = left_avatar;
    }

    public void setLeft_nickname(String left_nickname) {
        this.left_nickname = left_nickname;
    }

    public void setLeft_sex(int left_sex) {
        this.left_sex = left_sex;
    }

    public void setLeft_user_id(int left_user_id) {
        this.left_user_id = left_user_id;
    }

    public void setRank_value_text(String rank_value_text) {
        this.rank_value_text = rank_value_text;
    }

    public void setRight_avatar(String right_avatar) {
        this.right_avatar = right_avatar;
    }

    public void setRight_nickname(String right_nickname) {
        this.right_nickname = right_nickname;
    }

    public void setRight_sex(int right_sex) {
        this.right_sex = right_sex;
    }

    public void setRight_user_id(int right_user_id) {
        this.right_user_id = right_user_id;
    }
}
