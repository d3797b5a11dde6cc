/*
 * Carries two lists of WishChild entries, gift_num and return_way, on BaseProtocol through getters
 * and setters.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.WishChild;

import java.util.List;

public class WishChildP extends BaseProtocol {
    /**
     * gift_num holds a list of WishChild entries, not a number, and both lists start null.
     */
    private List<WishChild> gift_num;
    private List<WishChild> return_way;

    public List<WishChild> getGift_num() {
        return this.gift_num;
    }

    public List<WishChild> getReturn_way() {
        return this.return_way;
    }

    public void setGift_num(List<WishChild> gift_num) {
        this.gift_num = gift_num;
    }

    public void setReturn_way(List<WishChild> return_way) {
        this.return_way = return_way;
    }
}
