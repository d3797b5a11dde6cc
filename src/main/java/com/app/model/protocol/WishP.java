/*
 * Combines a list of Wish entries with a gift_num list of WishChild entries, the same element type
 * WishChildP uses, extending BaseProtocol.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.Wish;
import com.app.model.protocol.bean.WishChild;

import java.util.List;

public class WishP extends BaseProtocol {
    private List<WishChild> gift_num;
    private List<Wish> wishes;

    public List<WishChild> getGift_num() {
        return this.gift_num;
    }

    public List<Wish> getWishes() {
        return this.wishes;
    }

    public void setGift_num(List<WishChild> gift_num) {
        this.gift_num = gift_num;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show through here.
     */
    public void setWishes(List<Wish> wishes) {
        this.wishes = wishes;
    }
}
