/*
 * Holds a friend search filter: age and height bounds plus education and income choices, all kept
 * as strings exactly as set.
 */
package com.app.model.protocol.bean;

public class ConditionFriend  {

    /**
     * Bounds are strings, not numbers; nothing here parses them or checks that min is not above
     * max, so callers that compare them must convert first.
     */
    private String min_age;
    private String max_age;
    private String min_height;
    private String max_height;
    private String education;
    private String income;

    public String getEducation() {
        return education;
    }

    public String getIncome() {
        return income;
    }

    public String getMax_age() {
        return max_age;
    }

    public String getMax_height() {
        return max_height;
    }

    public String getMin_age() {
        return min_age;
    }

    public String getMin_height() {
        return min_height;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setMax_age(String max_age) {
        this.max_age = max_age;
    }

    public void setMax_height(String max_height) {
        this.max_height = max_height;
    }

    public void setMin_age(String min_age) {
        this.min_age = min_age;
    }

    public void setMin_height(String min_height) {
        this.min_height = min_height;
    }

    /**
     * Lists every field, quoting each value; an unset field prints as the text null inside the
     * quotes, for example min_age='null'.
     */
    @Override
    public String toString() {
        return "ConditionFriend{" +
                "min_age='" + min_age + '\'' +
                ", max_age='" + max_age + '\'' +
                ", min_height='" + min_height + '\'' +
                ", max_height='" + max_height + '\'' +
                ", education='" + education + '\'' +
                ", income='" + income + '\'' +
                '}';
    }
}
