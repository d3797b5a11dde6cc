/*
 * Holds the settings fetched before a room is created: its id, the available room types, bounds on
 * the theme length, a tip string, and the default notice and visitor-mode states. The class does
 * not check the theme itself. Callers compare a theme's length against the two bounds. For
 * example, with a minimum of 5 and a maximum of 30, a 4-character theme falls outside the range.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

public class LantaRenPrepare extends BaseProtocol {
    /**
     * A String here, while the other room beans store the room id as an int.
     */
    private String id; // 房间id
    private List<LantaRenType> types; // 房间类型列表
    private int theme_min_length; //  房间描述字符数最小值
    private int theme_max_length; //  房间描述字符数最大值
    private String tips; //  房间下麦提示语
    /**
     * An absent value deserialises to 0, the closed state.
     */
    private int default_notice_status; //  房间公告默认状态(0close关闭 1open开启)
    /**
     * Also defaults to 0 (off) when the response omits it.
     */
    private int default_visitor_pattern_status; // 房间游客模式默认状态(0:关闭,1:开启)

    public int getDefault_notice_status() {
        return default_notice_status;
    }

    public int getDefault_visitor_pattern_status() {
        return default_visitor_pattern_status;
    }

    public String getId() {
        return id;
    }

    public int getTheme_max_length() {
        return theme_max_length;
    }

    public int getTheme_min_length() {
        return theme_min_length;
    }

    public String getTips() {
        return tips;
    }

    public List<LantaRenType> getTypes() {
        return types;
    }

    public void setDefault_notice_status(int default_notice_status) {
        this.default_notice_status = default_notice_status;
    }

    public void setDefault_visitor_pattern_status(int default_visitor_pattern_status) {
        this.default_visitor_pattern_status = default_visitor_pattern_status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTheme_max_length(int theme_max_length) {
        this.theme_max_length = theme_max_length;
    }

    public void setTheme_min_length(int theme_min_length) {
        this.theme_min_length = theme_min_length;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTypes(List<LantaRenType> types) {
        this.types = types;
    }
}
