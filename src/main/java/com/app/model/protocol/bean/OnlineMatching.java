/*
 * A matching result with a title, a user list, and minimum and maximum durations for a dialog.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

/**
 * 在线匹配
 */

public class OnlineMatching extends BaseProtocol {
    /**
     * The starting values 60 and 3 stay in effect whenever nothing sets these fields. The setters
     * accept any value, including a minimum above the maximum.
     */
    private int max_duration = 60;//最大弹框控制时长
    private int min_duration = 3;//最小弹框控制时长
    private String title;//标题
    private List<User> users;//用户列表
    public int getMax_duration() {
        return max_duration;
    }

    public int getMin_duration() {
        return min_duration;
    }

    public String getTitle() {
        return title;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setMax_duration(int max_duration) {
        this.max_duration = max_duration;
    }

    public void setMin_duration(int min_duration) {
        this.min_duration = min_duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }
}
