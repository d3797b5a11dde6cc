/*
 * Holds a tab's category_id, name and is_select value, with category_id kept as text.
 */
package com.app.model.protocol.bean;

public class TopicTab {

    private String category_id;
    private String name;
    /**
     * An int rather than a boolean; it starts at 0, and no value is given a meaning here.
     */
    private int is_select;

    public String getCategory_id() {
        return category_id;
    }

    public int getIs_select() {
        return is_select;
    }

    public String getName() {
        return name;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setIs_select(int is_select) {
        this.is_select = is_select;
    }

    public void setName(String name) {
        this.name = name;
    }
}
