/*
 * Holds one stage of an intimacy level list: a title, lines of text and a numeric stage_status,
 * plus two local flags that only have setters. isDone, isCurrent and isPhase test for 1, 2 and 3.
 * isOther is true whenever the status is neither 2 nor 3, which includes 0 and 1.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

public class IntimacyLevelInfo extends BaseProtocol {
    /**
     * Starts as "" rather than null, so getTitle returns a non-null string unless setTitle is
     * given null.
     */
    private String title = "";
    private boolean isOpenShow = false;
    private boolean isFirst = true;

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public boolean isOpenShow() {
        return isOpenShow;
    }

    public void setOpenShow(boolean openShow) {
        isOpenShow = openShow;
    }

    /**
     * For example, a stage_status of 1 makes isDone and isOther both true, while 2 makes isCurrent
     * and isNotOther true.
     */
    public boolean isOther() {
        return !isCurrent() && !isPhase();
    }

    public boolean isCurrent() {
        return stage_status == 2;
    }

    public boolean isPhase() {
        return stage_status == 3;
    }

    public boolean isDone() {
        return stage_status == 1;
    }

    /**
     * The exact negation of isOther, so for any status one of the two is true and the other false.
     */
    public boolean isNotOther() {
        return isCurrent() || isPhase();
    }

    private List<String> list_text;
    /**
     * The default 0 matches none of isDone, isCurrent or isPhase, so a fresh instance counts as
     * other.
     */
    private int stage_status = 0;

    public List<String> getList_text() {
        return list_text;
    }

    public void setList_text(List<String> list_text) {
        this.list_text = list_text;
    }

    public int getStage_status() {
        return stage_status;
    }

    public void setStage_status(int stage_status) {
        this.stage_status = stage_status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
