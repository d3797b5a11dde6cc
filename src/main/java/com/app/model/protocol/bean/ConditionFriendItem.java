/*
 * Pairs a group title with the list of option strings shown under it; the list is kept by
 * reference exactly as passed to setItems.
 */
package com.app.model.protocol.bean;

import java.util.List;

public class ConditionFriendItem {

    private String item_title;

    private List<String> items;

    public String getItem_title() {
        return item_title;
    }

    public List<String> getItems() {
        return items;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }
}
