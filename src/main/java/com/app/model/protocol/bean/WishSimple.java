/*
 * Holds three int values for a wish: gift id, return-way id and gift count, each defaulting to 0.
 * It does not extend BaseProtocol. Wish keeps the same return-way and count values out of its JSON
 * and stores gift_id as text.
 */
package com.app.model.protocol.bean;

public class WishSimple {

    public int getGift_id() {
        return gift_id;
    }

    public int getGift_num() {
        return gift_num;
    }

    public int getReturn_way_id() {
        return return_way_id;
    }

    public void setGift_id(int gift_id) {
        this.gift_id = gift_id;
    }

    public void setGift_num(int gift_num) {
        this.gift_num = gift_num;
    }

    public void setReturn_way_id(int return_way_id) {
        this.return_way_id = return_way_id;
    }

    private int gift_id = 0;
    private int return_way_id = 0;
    private int gift_num = 0;
}
