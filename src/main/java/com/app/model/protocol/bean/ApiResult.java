/*
 * Adds a diamond amount to the base response that stays -1 until set, distinguishing it from 0.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class ApiResult extends BaseProtocol {

    private int diamond_amount = -1;

    public int getDiamond_amount() {
        return diamond_amount;
    }

    public void setDiamond_amount(int diamond_amount) {
        this.diamond_amount = diamond_amount;
    }
}
