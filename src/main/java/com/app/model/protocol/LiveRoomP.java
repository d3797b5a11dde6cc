/*
 * Holds a live room listing made of banners, rooms and category tabs, plus the selected tab index,
 * a red packet ID and a flag for entry from a client URL. Unlike the three lists, selectIndex and
 * isFromClientUrl start with explicit defaults of 0 and false.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.TabMenu;

import java.util.List;

public class LiveRoomP extends BaseProtocol {

    private List<Banner> banners;

    private List<Room> rooms;

    private List<TabMenu> tabs;//房间分类

    /**
     * This is an index into tabs. Nothing here checks it against the size of tabs, so a caller
     * that indexes tabs with it must range-check it.
     */
    private int selectIndex = 0;//tab选中下标

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    private String redPacketId;//红包ID

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setTabs(List<TabMenu> tabs) {
        this.tabs = tabs;
    }

    public List<TabMenu> getTabs() {
        return tabs;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public List<Room> getRooms() {
        return rooms;
    }

    public void setRooms(List<Room> rooms) {
        this.rooms = rooms;
    }

    private boolean isFromClientUrl = false;

    public boolean isFromClientUrl() {
        return isFromClientUrl;
    }

    /**
     * The setter drops the is prefix from the field name, so as a bean property the flag is named
     * fromClientUrl.
     */
    public void setFromClientUrl(boolean fromClientUrl) {
        isFromClientUrl = fromClientUrl;
    }

    @Override
    public String toString() {
        return "LiveRoomP{" +
                "selectIndex=" + selectIndex +
                ", near_rooms=" +
                '}';
    }
}
