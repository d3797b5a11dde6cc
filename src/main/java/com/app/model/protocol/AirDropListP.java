/*
 * Carries an air-drop list response: the current air-drop level as an icon and a progress value, a
 * rule page link, and lists of rewards and users, alongside the BaseProtocol fields.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.AirDrop;
import com.app.model.protocol.bean.AirDropUser;

import java.util.List;

public class AirDropListP extends BaseProtocol{
    /**
     * Held as a whole int; if the response omits it, it stays at the Java default of 0.
     */
    private int progress_bar;//空投等级进度条
    private String level_icon_url;//空投等级icon
    private String rule_url;
    private List<AirDrop> rewards;
    private List<AirDropUser> users;

    public String getLevel_icon_url() {
        return level_icon_url;
    }

    public int getProgress_bar() {
        return progress_bar;
    }

    public List<AirDrop> getRewards() {
        return rewards;
    }

    public String getRule_url() {
        return rule_url;
    }

    public List<AirDropUser> getUsers() {
        return users;
    }

    public void setLevel_icon_url(String level_icon_url) {
        this.level_icon_url = level_icon_url;
    }

    public void setProgress_bar(int progress_bar) {
        this.progress_bar = progress_bar;
    }

    public void setRewards(List<AirDrop> rewards) {
        this.rewards = rewards;
    }

    public void setRule_url(String rule_url) {
        this.rule_url = rule_url;
    }

    public void setUsers(List<AirDropUser> users) {
        this.users = users;
    }
}
