/*
 * Carries a list of SignIn entries with a completion flag, a count and two title strings,
 * extending BaseProtocol with getters and setters only.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.SignIn;

import java.util.List;

public class SignInListP extends BaseProtocol {
    private List<SignIn> daily_bonus;
    /**
     * Defaults to false, and its getter is named isIs_complete because the field name already
     * starts with is.
     */
    private boolean is_complete;
    /**
     * Reads 0 until setNum is called, while the strings and the list stay null until set.
     */
    private int num;
    private String title;
    private String top_title;

    public List<SignIn> getDaily_bonus() {
        return this.daily_bonus;
    }

    public int getNum() {
        return this.num;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isIs_complete() {
        return this.is_complete;
    }

    public void setDaily_bonus(List<SignIn> daily_bonus) {
        this.daily_bonus = daily_bonus;
    }

    public void setIs_complete(boolean is_complete) {
        this.is_complete = is_complete;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTop_title() {
        return this.top_title;
    }

    public void setTop_title(String top_title) {
        this.top_title = top_title;
    }
}
