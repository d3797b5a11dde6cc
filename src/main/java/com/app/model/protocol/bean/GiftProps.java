/*
 * Gift item record with a string id, a count and a diamond price; it holds values only, with no
 * checks or derived results.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class GiftProps extends BaseProtocol {

    private String id;//生日礼物id
    private int num;//数量
    private int diamond_amount;//钻石价格

    public int getDiamond_amount() {
        return diamond_amount;
    }

    public String getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public void setDiamond_amount(int diamond_amount) {
        this.diamond_amount = diamond_amount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
