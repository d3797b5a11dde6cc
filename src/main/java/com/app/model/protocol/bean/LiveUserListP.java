/*
 * Wraps a list of LiveUser under the key users; the list stays null until set.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

public class LiveUserListP extends BaseProtocol {
    private List<LiveUser> users;

    public List<LiveUser> getUsers() {
        return users;
    }

    public void setUsers(List<LiveUser> users) {
        this.users = users;
    }
}
