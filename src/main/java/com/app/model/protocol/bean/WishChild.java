/*
 * Represents one selectable option: id, title, seat number and a selection flag. The class and its
 * accessors are final, so no subclass can change them. title starts as "", while the other fields
 * start at 0 or false.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public final class WishChild extends BaseProtocol {
    public  final int getId() {
        return id;
    }

    public  final int getNum() {
        return num;
    }

    public  final String getTitle() {
        return title;
    }

    public  final boolean isSelect() {
        return isSelect;
    }

    public  final void setId(int id) {
        this.id = id;
    }

    public  final void setNum(int num) {
        this.num = num;
    }

    public  final void setSelect(boolean select) {
        isSelect = select;
    }

    public  final void setTitle(String title) {
        this.title = title;
    }

    private int id; // 选项id
    private String title = ""; // 选项标题
    /**
     * Stays 0 unless set. It is only meaningful when the option picks a user on a seat.
     */
    private int num; // 麦位编号(返回方式选中用户时必传)
    private boolean isSelect; // 是否选中
}
