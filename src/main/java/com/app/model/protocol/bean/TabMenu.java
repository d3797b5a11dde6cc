package com.app.model.protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;
import androidx.fragment.app.Fragment;

/**
 * tab 菜单：标题、图标、跳转，fragment 为本地创建的页面（不参与序列化）
 */
public class TabMenu {

    private String code;
    private transient Fragment fragment;
    private String bg_url;
    private String icon_url;
    private int index;
    private String select_icon_url;
    private String style;
    private String sub_head;
    private String title;
    private String url;
    private boolean is_select;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public String getBg_url() {
        return bg_url;
    }

    public void setBg_url(String bg_url) {
        this.bg_url = bg_url;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getSelect_icon_url() {
        return select_icon_url;
    }

    public void setSelect_icon_url(String select_icon_url) {
        this.select_icon_url = select_icon_url;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getSub_head() {
        return sub_head;
    }

    public void setSub_head(String sub_head) {
        this.sub_head = sub_head;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isIs_select() {
        return is_select;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }


    /**
     * code 为 fast_video：视频速配
     */
    @JSONField(serialize = false)
    public boolean isFastVideo() {
        return "fast_video".equals(code);
    }

    /**
     * code 为 fast_audio：语音速配
     */
    @JSONField(serialize = false)
    public boolean isFastAudio() {
        return "fast_audio".equals(code);
    }
}
