/*
 * Protocol object describing a designation with display data (name, description, image, three
 * colors and a character length), amounts, the sender and recipient ids, and a type string. Only
 * two methods hold logic: isCustom compares the type to a fixed literal and isIs_cover reads the
 * cover flag; all others are plain accessors.
 */
package com.app.model.protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;
import android.text.TextUtils;

import com.app.model.protocol.BaseProtocol;

public class Designation extends BaseProtocol {

    /**
     * amount is an int while num and total_amount are strings, so adding amounts to a total needs
     * parsing first; nothing here converts between them.
     */
    private int amount;
    /**
     * The three color fields, start, center and end, are stored as strings with no parsing or
     * format check here.
     */
    private String center_color;
    private int char_length;
    private String description;
    private String designation_id;
    private String end_color;
    private String family_id;
    private String image;
    /**
     * The accessors are named isIs_cover and setIs_cover after this field; it is false until set.
     */
    private boolean is_cover;
    private String name;
    private String num;
    private String sender_nickname;
    private String show_time;
    private String start_color;
    private String total_amount;
    private String type;
    /**
     * userid holds a single id and userids a second string, both stored unparsed; no method here
     * splits userids or relates it to userid.
     */
    private String userid;
    private String userids;

    public int getAmount() {
        return amount;
    }

    public String getCenter_color() {
        return center_color;
    }

    public int getChar_length() {
        return char_length;
    }

    public String getDescription() {
        return description;
    }

    public String getDesignation_id() {
        return designation_id;
    }

    public String getEnd_color() {
        return end_color;
    }

    public String getFamily_id() {
        return family_id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getSender_nickname() {
        return sender_nickname;
    }

    public String getShow_time() {
        return show_time;
    }

    public String getStart_color() {
        return start_color;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getType() {
        return type;
    }

    public String getUserid() {
        return userid;
    }

    public String getUserids() {
        return userids;
    }

    /**
     * TextUtils.equals tolerates null, so an unset type gives false; only the exact string
     * designation_custom gives true. serialize = false keeps the result out of fastjson output.
     */
    @JSONField(serialize = false)
    public boolean isCustom() {
        return TextUtils.equals("designation_custom", type);
    }

    public boolean isIs_cover() {
        return is_cover;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCenter_color(String center_color) {
        this.center_color = center_color;
    }

    public void setChar_length(int char_length) {
        this.char_length = char_length;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDesignation_id(String designation_id) {
        this.designation_id = designation_id;
    }

    public void setEnd_color(String end_color) {
        this.end_color = end_color;
    }

    public void setFamily_id(String family_id) {
        this.family_id = family_id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_cover(boolean is_cover) {
        this.is_cover = is_cover;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setSender_nickname(String sender_nickname) {
        this.sender_nickname = sender_nickname;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

    public void setStart_color(String start_color) {
        this.start_color = start_color;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUserids(String userids) {
        this.userids = userids;
    }
}
