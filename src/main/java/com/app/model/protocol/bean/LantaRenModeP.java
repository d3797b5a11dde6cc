/*
 * Carries room-mode data: the default mode entries, the tab list, and a purchasable package
 * described by name, price and image, together with the products it unlocks and the decorations it
 * applies. price is a String and is shown as sent, with no numeric parsing here. The three lists
 * are null when absent.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

public class LantaRenModeP extends BaseProtocol {
    public List<RoomMode> getDecorates() {
        return decorates;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public List<RoomMode> getProduct_list() {
        return product_list;
    }

    public List<RoomMode> getRoom_modes() {
        return room_modes;
    }

    public List<TabMenu> getTabs() {
        return tabs;
    }

    public void setDecorates(List<RoomMode> decorates) {
        this.decorates = decorates;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProduct_list(List<RoomMode> product_list) {
        this.product_list = product_list;
    }

    public void setRoom_modes(List<RoomMode> room_modes) {
        this.room_modes = room_modes;
    }

    public void setTabs(List<TabMenu> tabs) {
        this.tabs = tabs;
    }

    /**
     * 房间默认原始数据
     */

    private List<RoomMode> room_modes;

    /**
     * Tabs are TabMenu items, while the other lists hold RoomMode entries.
     */
    private List<TabMenu> tabs; // 模式列表

    /**
     * 开通司仪的结构
     */
    private String name;
    /**
     * Kept as text, so a value like "99.00" keeps its formatting.
     */
    private String price;
    private String image_url;

    // 司仪将可使用的列表
    private List<RoomMode> product_list;

    // 使用后的司仪包格式
    private List<RoomMode> decorates;
}
