/*
 * Carries one display record: a background color string, an image link, a name, a reward caption
 * and an integer timeout. Each is read and written through a matching getter and setter, with no
 * checks or defaults.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class AirDrop extends BaseProtocol {

    /**
     * bgcolor : #393939"
     * image_url : url
     * name : name
     * reward_text : 开宝箱得现金红包
     * timeout : 120
     */

    private String bgcolor;
    private String image_url;
    private String name;
    private String reward_text;
    /**
     * A plain int, so it reads 0 when never set; this class fixes no unit for it.
     */
    private int timeout;

    public String getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReward_text() {
        return reward_text;
    }

    public void setReward_text(String reward_text) {
        this.reward_text = reward_text;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
