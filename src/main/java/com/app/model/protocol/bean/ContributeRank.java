/*
 * Records one entry of a contribution ranking: a user id, an avatar address and a gift count.
 */
package com.app.model.protocol.bean;

public class ContributeRank {

    private String avatar_url;
    private int gift_num ;
    private int user_id ;

    /**
     * Sets non-null defaults, so getAvatar_url returns an empty string rather than null until a
     * setter overrides it.
     */
    public ContributeRank() {
        user_id = 0;
        avatar_url = "";
        gift_num = 0;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public int getGift_num() {
        return gift_num;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setGift_num(int gift_num) {
        this.gift_num = gift_num;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
