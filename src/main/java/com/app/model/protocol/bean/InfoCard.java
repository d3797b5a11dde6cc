/*
 * Holds four display strings for a user info card on BaseProtocol: height and weight, location,
 * matching degree and occupation, each with plain accessors.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class InfoCard extends BaseProtocol {
    
    private String height_weight_text;//身高体重
    private String location_text;//地区（当前城市）
    /**
     * Stored as a string, not a number, so the bean does no arithmetic or range check on the match
     * value.
     */
    private String matching_degree;//匹配度
    private String occupation_text;//行业
    
    public String getHeight_weight_text() {
        return height_weight_text;
    }

    public void setHeight_weight_text(String height_weight_text) {
        this.height_weight_text = height_weight_text;
    }

    public String getLocation_text() {
        return location_text;
    }

    public void setLocation_text(String location_text) {
        this.location_text = location_text;
    }

    public String getMatching_degree() {
        return matching_degree;
    }

    public void setMatching_degree(String matching_degree) {
        this.matching_degree = matching_degree;
    }

    public String getOccupation_text() {
        return occupation_text;
    }

    public void setOccupation_text(String occupation_text) {
        this.occupation_text = occupation_text;
    }
}
