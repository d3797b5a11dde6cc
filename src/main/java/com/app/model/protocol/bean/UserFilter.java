/*
 * Holds a filter title and a list of UserFilterItem entries, each a title with an is_selected
 * flag; UserFilterP wraps one instance.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

public class UserFilter extends BaseProtocol {


    /**
     * items : [{"is_selected":true,"title":"Android工程师"},{"is_selected":false,"title":"Android工程师"},{"is_selected":false,"title":"Android工程师"}]
     * title : 确认筛选条件
     */

    private String title;
    /**
     * getItems returns the list passed to setItems, or null if none was set.
     */
    private List<UserFilterItem> items;

    public List<UserFilterItem> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public void setItems(List<UserFilterItem> items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A non-static inner class, so each UserFilterItem needs an enclosing UserFilter instance to
     * be created with new.
     */
    public class UserFilterItem {
        /**
         * is_selected : true
         * title : Android工程师
         */

        private boolean is_selected;
        /**
         * Each item's title stands alone; two items may share a title, and nothing here removes
         * duplicates.
         */
        private String title;

        public String getTitle() {
            return title;
        }

        public boolean isIs_selected() {
            return is_selected;
        }

        public void setIs_selected(boolean is_selected) {
            this.is_selected = is_selected;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
