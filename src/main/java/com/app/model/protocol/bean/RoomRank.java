/*
 * Holds a room's ranking snapshot: room id, online count and diamond amount as strings, a redirect
 * link, and two lists of User, top_users and users. Each value is read and written through plain
 * accessors with no derived values.
 */
package com.app.model.protocol.bean;

import java.util.List;

public class RoomRank {

    private String room_id;
    private String online_user_num;
    private String diamond_amount;
    private String redirect_url;
    /**
     * Both lists are returned as stored, not copied, so changes made through a getter's result
     * show up in this object. Either list may be null if it was never set.
     */
    private List<User> top_users;
    private List<User> users;
    public String getRoom_id() {
        return room_id;
    }
    public String getOnline_user_num() {
        return online_user_num;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public List<User> getTop_users() {
        return top_users;
    }

    public List<User> getUsers() {
        return users;
    }

    public String getDiamond_amount() {
        return diamond_amount;
    }

    public void setDiamond_amount(String diamond_amount) {
        this.diamond_amount = diamond_amount;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setOnline_user_num(String online_user_num) {
        this.online_user_num = online_user_num;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public void setTop_users(List<User> top_users) {
        this.top_users = top_users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }
}
