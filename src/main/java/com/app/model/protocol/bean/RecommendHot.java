/*
 * Carries whether a recommendation feature is supported, a remaining time, an interval and a
 * confirm flag, and derives from the flag whether to show a dialog.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class RecommendHot extends BaseProtocol {


    /**
     * The getter is named isIs_support to match the field name with the boolean "is" prefix added.
     */
    private boolean is_support;
    //剩余时间
    private int remaining_at;
    /**
     * Only the value 1 turns on isShowDialog; 0, 2 or any other value means no dialog.
     */
    private int confirm;
    private int interval_time;

    public boolean isIs_support() {
        return is_support;
    }

    public void setIs_support(boolean is_support) {
        this.is_support = is_support;
    }

    public int getRemaining_at() {
        return remaining_at;
    }

    public void setRemaining_at(int remaining_at) {
        this.remaining_at = remaining_at;
    }

    public int getConfirm() {
        return confirm;
    }

    public void setConfirm(int confirm) {
        this.confirm = confirm;
    }

    public int getInterval_time() {
        return interval_time;
    }

    public void setInterval_time(int interval_time) {
        this.interval_time = interval_time;
    }

    //是否弹窗
    public boolean isShowDialog(){
        return confirm == 1;
    }
}
