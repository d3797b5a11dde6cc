/*
 * Carries a barrage message response holding one diamond amount, as a whole int, besides the
 * BaseProtocol fields.
 */
package com.app.model.protocol;

public class BarrageMessage extends BaseProtocol {

    private int diamond_amount;

    public int getDiamond_amount() {
        return diamond_amount;
    }

    public void setDiamond_amount(int diamond_amount) {
        this.diamond_amount = diamond_amount;
    }
}
