/*
 * Holds what the conversation-top assistant entry shows: a static image URL, an animation URL, a
 * tip text and how long that tip lasts.
 */
package com.app.model.protocol.bean;

/**
 * conversation top assistant menu
 */
public class ChatAssistantMenu{
    private String image_url;
    private String svga_url;
    private String tip;
    /**
     * A plain int with no unit stated here; it reads as 0 when never set.
     */
    private int tip_duration;

    public String getImage_url() {
        return image_url;
    }

    public String getSvga_url() {
        return svga_url;
    }

    public String getTip() {
        return tip;
    }

    public int getTip_duration() {
        return tip_duration;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setSvga_url(String svga_url) {
        this.svga_url = svga_url;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTip_duration(int tip_duration) {
        this.tip_duration = tip_duration;
    }
}
