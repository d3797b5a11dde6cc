/*
 * Holds a medal list, its category tabs and a small summary of the user shown with them. The
 * summary is the nested UserInfo class, with an avatar, a nickname and a medal count. All fields
 * start null or 0 until set.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.Medals;
import com.app.model.protocol.bean.TabMenu;

import java.util.List;

/**
 * 勋章列表
 */
public class MedalsListP extends BaseProtocol {

    private List<Medals> medals;
    private List<TabMenu> tabs;
    private UserInfo user_info;



    public List<Medals> getMedals() {
        return medals;
    }

    public List<TabMenu> getTabs() {
        return tabs;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public void setMedals(List<Medals> medals) {
        this.medals = medals;
    }

    public void setTabs(List<TabMenu> tabs) {
        this.tabs = tabs;
    }

    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }

    /**
     * This is a non-static inner class, so each instance belongs to an enclosing MedalsListP.
     * Outside code must create it as outer.new UserInfo().
     */
    public class UserInfo{
        private String avatar_url;
        private String nickname;
        /**
         * medal_num is a separate count and is not computed from the medals list.
         */
        private int medal_num;

        public String getAvatar_url() {
            return avatar_url;
        }

        public int getMedal_num() {
            return medal_num;
        }

        public String getNickname() {
            return nickname;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public void setMedal_num(int medal_num) {
            this.medal_num = medal_num;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }

}
