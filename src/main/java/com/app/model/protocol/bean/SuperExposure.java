/*
 * Holds three integer settings: max_num, min_num and show_seconds.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class SuperExposure extends BaseProtocol {

    /**
     * max_num : 3
     * min_num : 2
     * show_seconds : 3
     */

    private int max_num;
    /**
     * An unset field stays 0, and nothing here keeps min_num at or below max_num.
     */
    private int min_num;
    private int show_seconds;

    public int getMax_num() {
        return max_num;
    }

    public int getMin_num() {
        return min_num;
    }

    public int getShow_seconds() {
        return show_seconds;
    }

    public void setMax_num(int max_num) {
        this.max_num = max_num;
    }

    public void setMin_num(int min_num) {
        this.min_num = min_num;
    }

    public void setShow_seconds(int show_seconds) {
        this.show_seconds = show_seconds;
    }
}
