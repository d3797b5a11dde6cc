/*
 * Wraps a single UserFilter under user_filter; getUser_filter returns whatever setUser_filter last
 * stored, or null.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class UserFilterP extends BaseProtocol {


    /**
     * user_filter : {"items":[{"is_selected":true,"title":"Android工程师"},{"is_selected":false,"title":"Android工程师"},{"is_selected":false,"title":"Android工程师"}],"title":"确认筛选条件"}
     */

    private UserFilter user_filter;

    public UserFilter getUser_filter() {
        return user_filter;
    }

    /**
     * Stores the reference itself, so later changes to the passed UserFilter show through
     * getUser_filter.
     */
    public void setUser_filter(UserFilter user_filter) {
        this.user_filter = user_filter;
    }
}
