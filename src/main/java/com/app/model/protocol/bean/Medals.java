/*
 * Describes one medal inside a BaseProtocol payload: id, name, icon, description, texts, a price,
 * an svga URL, whether it is possessed, a progress value and a condition type, plus a gift list.
 * isGift is the only derived value and is true exactly when condition_type equals "gift". Every
 * other member stores and returns its field as is.
 */
package com.app.model.protocol.bean;

import android.text.TextUtils;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

public class Medals extends BaseProtocol {
    private int id;
    private String name;
    private String icon_url;
    private String describe;
    private String tag_text;
    private String client_url;
    private int total_price;
    private String svga_url;
    private boolean is_possess;
    private int userid;
    /**
     * Nothing bounds progress here. is_show_progress is a separate flag, so progress can hold a
     * value while the flag is false.
     */
    private int progress;
    private boolean is_show_progress;
    private String status_text;
    private String condition_type;

    public int getId() {
        return id;
    }

    public String getClient_url() {
        return client_url;
    }

    public String getCondition_type() {
        return condition_type;
    }

    public String getDescribe() {
        return describe;
    }

    public List<Gift> getGifts() {
        return gifts;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getName() {
        return name;
    }

    public int getProgress() {
        return progress;
    }

    public String getStatus_text() {
        return status_text;
    }

    public String getSvga_url() {
        return svga_url;
    }

    public String getTag_text() {
        return tag_text;
    }

    public int getTotal_price() {
        return total_price;
    }

    public int getUserid() {
        return userid;
    }

    public boolean isGift() {
        return TextUtils.equals("gift", condition_type);
    }

    public boolean isIs_possess() {
        return is_possess;
    }

    public boolean isIs_show_progress() {
        return is_show_progress;
    }

    public void setClient_url(String client_url) {
        this.client_url = client_url;
    }

    public void setCondition_type(String condition_type) {
        this.condition_type = condition_type;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setGifts(List<Gift> gifts) {
        this.gifts = gifts;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_possess(boolean is_possess) {
        this.is_possess = is_possess;
    }

    public void setIs_show_progress(boolean is_show_progress) {
        this.is_show_progress = is_show_progress;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public void setSvga_url(String svga_url) {
        this.svga_url = svga_url;
    }

    public void setTag_text(String tag_text) {
        this.tag_text = tag_text;
    }

    public void setTotal_price(int total_price) {
        this.total_price = total_price;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    /**
     * Stays null until set and is independent of isGift, so a medal whose condition_type is "gift"
     * can still have no list.
     */
    private List<Gift> gifts;
}
