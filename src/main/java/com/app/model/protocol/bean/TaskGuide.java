/*
 * Holds two pairs of strings, a client URL and an icon URL for "mine" and the same pair for
 * "profile", exposed through plain getters and setters.
 */
package com.app.model.protocol.bean;

public class TaskGuide {

    /**
     * The mine_ and profile_ pairs are independent; setting one pair leaves the other null until
     * it is set too.
     */
    private String mine_client_url;
    private String mine_icon_url;
    private String profile_client_url;
    private String profile_icon_url;

    public String getMine_client_url() {
        return mine_client_url;
    }

    public String getMine_icon_url() {
        return mine_icon_url;
    }

    public String getProfile_client_url() {
        return profile_client_url;
    }

    public String getProfile_icon_url() {
        return profile_icon_url;
    }

    public void setMine_client_url(String mine_client_url) {
        this.mine_client_url = mine_client_url;
    }

    public void setMine_icon_url(String mine_icon_url) {
        this.mine_icon_url = mine_icon_url;
    }

    public void setProfile_client_url(String profile_client_url) {
        this.profile_client_url = profile_client_url;
    }

    public void setProfile_icon_url(String profile_icon_url) {
        this.profile_icon_url = profile_icon_url;
    }
}
