/*
 * Holds scoring for one operation option type: its score, the maximum score, the current score and
 * a total count.
 */
package com.app.model.protocol.bean;

/**
 * 操作选项评分
 */
public class OptionScore {
    private String type;//操作选项类型
    private int score;//操作选项评分
    private int max_score;//最高评分
    private int current_score;//当前评分
    /**
     * The explicit 0 is the same as the int default.
     */
    private int total=0;//总数

    public int getCurrent_score() {
        return current_score;
    }

    public int getMax_score() {
        return max_score;
    }

    public int getScore() {
        return score;
    }

    public int getTotal() {
        return total;
    }

    public String getType() {
        return type;
    }

    public void setCurrent_score(int current_score) {
        this.current_score = current_score;
    }

    public void setMax_score(int max_score) {
        this.max_score = max_score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Lists all five fields. For example, type "a", score 3, max 5, current 2 and total 0
        // print as OptionScore{type='a', score=3, max_score=5, current_score=2, total=0}.
        return "OptionScore{" +
                "type='" + type + '\'' +
                ", score=" + score +
                ", max_score=" + max_score +
                ", current_score=" + current_score +
                ", total=" + total +
                '}';
    }
}
