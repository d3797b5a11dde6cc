/*
 * Adds airdrop details to the inherited CoreUser data: an airdrop id, an image URL, reward text,
 * and a type code paired with its display text.
 */
package com.app.model.protocol.bean;

public class AirDropUser extends CoreUser{
    private String airdrop_id;
    private String image_url;
    private String reward_text;
    /**
     * type and type_text are separate strings; nothing here derives one from the other or keeps
     * them in step.
     */
    private String type;
    private String type_text;

    public String getAirdrop_id() {
        return airdrop_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getReward_text() {
        return reward_text;
    }

    public String getType() {
        return type;
    }

    public String getType_text() {
        return type_text;
    }

    public void setAirdrop_id(String airdrop_id) {
        this.airdrop_id = airdrop_id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setReward_text(String reward_text) {
        this.reward_text = reward_text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setType_text(String type_text) {
        this.type_text = type_text;
    }
}
