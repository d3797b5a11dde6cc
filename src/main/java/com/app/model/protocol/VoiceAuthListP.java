/*
 * Holds a describe string and a list of User entries on BaseProtocol, with getters and setters,
 * and both are null until set.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.User;

import java.util.List;

public class VoiceAuthListP extends BaseProtocol {
    private String describe;
    private List<User> users;

    public String getDescribe() {
        return this.describe;
    }

    public List<User> getUsers() {
        return this.users;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }
}
