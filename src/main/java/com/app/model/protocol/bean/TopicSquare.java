/*
 * Describes one entry of the talks list in TopicSquareP: name, sub_title, describe, an image and a
 * bg_image, colour strings, a user_amount, two URLs, and the can_click and is_show_join_talk
 * flags. Getters and setters only copy values in and out.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class TopicSquare extends BaseProtocol {

    /**
     * bg_color : E5AAF4
     * bg_url : ahz://mine/my_order
     * can_click : true
     * describe : 1234
     * end_bg_color : fa001a
     * id : 1
     * is_show_join_talk : false
     * name : 标题标题
     * start_bg_color : b289d5
     * sub_title : 副标题
     * user_amount : 333
     */

    private String bg_color;
    /**
     * bg_image and image are separate strings; setting one does not fill the other.
     */
    private String bg_image;
    /**
     * bg_url and click_url are two independent URL strings; neither is checked or derived from the
     * other.
     */
    private String bg_url;
    /**
     * Starts false, so isCan_click returns false until setCan_click(true) runs.
     */
    private boolean can_click;
    private String click_url;
    private String describe;
    /**
     * The colour fields are kept as raw strings, with no leading "#" added and no parsing, so a
     * caller must convert them before use.
     */
    private String end_bg_color;
    private int id;
    private String image;
    /**
     * Starts false like can_click; the two flags are set separately, and neither implies the
     * other.
     */
    private boolean is_show_join_talk;
    private String name;
    private String start_bg_color;
    private String sub_title;
    /**
     * A String rather than an int, so it may carry any text and is never summed or compared here.
     */
    private String user_amount;

    public String getBg_color() {
        return bg_color;
    }

    public String getBg_image() {
        return bg_image;
    }

    public String getBg_url() {
        return bg_url;
    }

    public String getClick_url() {
        return click_url;
    }

    public String getDescribe() {
        return describe;
    }

    public String getEnd_bg_color() {
        return end_bg_color;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getStart_bg_color() {
        return start_bg_color;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getUser_amount() {
        return user_amount;
    }

    public boolean isCan_click() {
        return can_click;
    }

    public boolean isIs_show_join_talk() {
        return is_show_join_talk;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    public void setBg_url(String bg_url) {
        this.bg_url = bg_url;
    }

    public void setCan_click(boolean can_click) {
        this.can_click = can_click;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setEnd_bg_color(String end_bg_color) {
        this.end_bg_color = end_bg_color;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_show_join_talk(boolean is_show_join_talk) {
        this.is_show_join_talk = is_show_join_talk;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStart_bg_color(String start_bg_color) {
        this.start_bg_color = start_bg_color;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setUser_amount(String user_amount) {
        this.user_amount = user_amount;
    }
}
