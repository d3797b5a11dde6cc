/*
 * Holds the option sets for the friend filter menu: age, height and income as titled groups of
 * ConditionFriendItem, education as one flat list of strings. Each getter returns the stored list
 * itself, so changes a caller makes to it are seen by every later reader.
 */
package com.app.model.protocol.bean;

import java.util.List;

public class ConditionFriendMenu {

    private List<ConditionFriendItem> condition_friend_age;

    /**
     * Unlike its three siblings this list has no group titles, so code that walks the menu must
     * treat education separately.
     */
    private List<String> condition_friend_education;

    private List<ConditionFriendItem> condition_friend_height;

    private List<ConditionFriendItem> condition_friend_income;

    public List<ConditionFriendItem> getCondition_friend_age() {
        return condition_friend_age;
    }

    public List<String> getCondition_friend_education() {
        return condition_friend_education;
    }

    public List<ConditionFriendItem> getCondition_friend_height() {
        return condition_friend_height;
    }

    public List<ConditionFriendItem> getCondition_friend_income() {
        return condition_friend_income;
    }

    public void setCondition_friend_age(List<ConditionFriendItem> condition_friend_age) {
        this.condition_friend_age = condition_friend_age;
    }

    public void setCondition_friend_education(List<String> condition_friend_education) {
        this.condition_friend_education = condition_friend_education;
    }

    public void setCondition_friend_height(List<ConditionFriendItem> condition_friend_height) {
        this.condition_friend_height = condition_friend_height;
    }

    public void setCondition_friend_income(List<ConditionFriendItem> condition_friend_income) {
        this.condition_friend_income = condition_friend_income;
    }
}
