/*
 * Holds one search hint string, with a getter, a setter and a toString.
 */
package com.app.model;

// 提问精灵tip
public class ProductStrategyTips {

    private String search_tip; // 搜索提示

    public String getSearch_tip() {
        return search_tip;
    }

    public void setSearch_tip(String search_tip) {
        this.search_tip = search_tip;
    }

    @Override
    public String toString() {
        return "ProductStrategyTips{" +
                "search_tip='" + search_tip + '\'' +
                '}';
    }
}
