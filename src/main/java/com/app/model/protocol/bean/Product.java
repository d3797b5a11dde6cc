package com.app.model.protocol.bean;

import java.util.List;

public class Product {

    private int amount;
    private int give_diamond_amount;
    private List<GuideInfo> guide_infos;
    private String id;
    private String name;
    private String price;
    private String tag_text;
    private boolean is_selected;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getGive_diamond_amount() {
        return give_diamond_amount;
    }

    public void setGive_diamond_amount(int give_diamond_amount) {
        this.give_diamond_amount = give_diamond_amount;
    }

    public List<GuideInfo> getGuide_infos() {
        return guide_infos;
    }

    public void setGuide_infos(List<GuideInfo> guide_infos) {
        this.guide_infos = guide_infos;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTag_text() {
        return tag_text;
    }

    public void setTag_text(String tag_text) {
        this.tag_text = tag_text;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }


    /**
     * 首充商品的引导项
     */
    public static class GuideInfo {
        private String name;
        private String image_url;
        private String tag_url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getTag_url() {
            return tag_url;
        }

        public void setTag_url(String tag_url) {
            this.tag_url = tag_url;
        }
    }
}
