/*
 * Describes one entry in an application menu list: a title, icon and target URL, optional
 * subheadings and description, a warning state with its text, flags for a gap above and a line
 * below, and a local resource id. Instances come either from setters or from the convenience
 * constructors. Those constructors fill only title, URL and resource id, leaving everything else
 * at Java defaults (null strings, zero ints). Getters and setters store and return fields as they
 * are, with no checks.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

/**
 * 应用菜单项
 *
 */
public class AppMenu extends BaseProtocol {

    private String title;
    private String icon_url;
    private String url;
    private String sub_head;
    /**
     * Kept alongside the single sub_head; the list reference is stored and returned as given, so
     * changes made through it show on this object.
     */
    private List<String> sub_heads;
    private String description;
    /**
     * An int flag, like show_top_gap and show_bottom_line; nothing here limits these to 0 and 1.
     */
    private int warning_status;
    private int show_top_gap;
    private int show_bottom_line;
    private String new_version_name;
    /**
     * Set only by the three-argument constructor or setResid; it stays 0 otherwise.
     */
    private int resid;
    private String service_id;
    private String warning_text;
    private String tip;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getNew_version_name() {
        return new_version_name;
    }

    public int getResid() {
        return resid;
    }

    public String getService_id() {
        return service_id;
    }

    public int getShow_bottom_line() {
        return show_bottom_line;
    }

    public int getShow_top_gap() {
        return show_top_gap;
    }

    public String getSub_head() {
        return sub_head;
    }

    public List<String> getSub_heads() {
        return sub_heads;
    }

    public String getTip() {
        return tip;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_color() {
        return title_color;
    }

    public String getUrl() {
        return url;
    }

    public int getWarning_status() {
        return warning_status;
    }

    public String getWarning_text() {
        return warning_text;
    }

    /**
     * Declared among the getters but used like the other fields; it starts null and is not part of
     * toString.
     */
    private String title_color;

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setNew_version_name(String new_version_name) {
        this.new_version_name = new_version_name;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public void setShow_bottom_line(int show_bottom_line) {
        this.show_bottom_line = show_bottom_line;
    }

    public void setShow_top_gap(int show_top_gap) {
        this.show_top_gap = show_top_gap;
    }

    public void setSub_head(String sub_head) {
        this.sub_head = sub_head;
    }

    public void setSub_heads(List<String> sub_heads) {
        this.sub_heads = sub_heads;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_color(String title_color) {
        this.title_color = title_color;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWarning_status(int warning_status) {
        this.warning_status = warning_status;
    }

    public void setWarning_text(String warning_text) {
        this.warning_text = warning_text;
    }

    @Override
    public String toString() {
        // Prints title, icon_url, url, the warning and layout ints, new_version_name, service_id
        // and warning_text; sub_head, sub_heads, description, resid, tip and title_color are left
        // out.
        return "AppMenu{" +
                "title='" + title + '\'' +
                ", icon_url='" + icon_url + '\'' +
                ", url='" + url + '\'' +
                ", warning_status=" + warning_status +
                ", show_top_gap=" + show_top_gap +
                ", show_bottom_line=" + show_bottom_line +
                ", new_version_name='" + new_version_name + '\'' +
                ", service_id='" + service_id + '\'' +
                ", warning_text='" + warning_text + '\'' +
                '}';
    }

    /**
     * Leaves every field at its default so values can be filled in through setters.
     */
    public AppMenu() {
    }

    public AppMenu(String title) {
        this.title = title;
    }

    public AppMenu(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public AppMenu(String title, String url, int resid) {
        this.title = title;
        this.url = url;
        this.resid = resid;
    }
}
