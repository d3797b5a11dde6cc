/*
 * Holds one selectable quantity option: a title, a numeric count and a flag that marks it as the
 * default choice.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * 选择数量模型
 */
public class SelectNumber extends BaseProtocol {

    private String title; //卡片标题
    private int num; //礼物数量
    private boolean is_default; //是否是默认选项

    /**
     * Leaves title null, num 0 and is_default false until the setters run.
     */
    public SelectNumber() {
    }

    public int getNum() {
        return num;
    }

    public String getTitle() {
        return title;
    }

    public boolean isIs_default() {
        return is_default;
    }

    public void setIs_default(boolean is_default) {
        this.is_default = is_default;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Fills all three fields in one call; num is stored as given, with no range check.
     */
    public SelectNumber(String title, int num, boolean is_default) {
        this.title = title;
        this.num = num;
        this.is_default = is_default;
    }
}
