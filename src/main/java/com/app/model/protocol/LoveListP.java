/*
 * Wraps the list of Love users for a matchmaking list; the list is null until set.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.Love;

import java.util.List;

/**
 * 用户相亲列表
 */
public class LoveListP extends BaseProtocol {

    private List<Love> users;

    public List<Love> getUsers() {
        return users;
    }

    public void setUsers(List<Love> users) {
        this.users = users;
    }
}
