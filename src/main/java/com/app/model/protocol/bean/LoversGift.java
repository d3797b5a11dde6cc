package com.app.model.protocol.bean;

import java.util.List;

public class LoversGift {

    private List<Gift> recommend_gifts;

    public List<Gift> getRecommend_gifts() {
        return recommend_gifts;
    }

    public void setRecommend_gifts(List<Gift> recommend_gifts) {
        this.recommend_gifts = recommend_gifts;
    }
}
