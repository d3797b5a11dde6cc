/*
 * Response carrying a diamond amount and a display text, both plain fields with no derived logic.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class Forbidden extends BaseProtocol {
    /**
     * An int, so it reads 0 when the value is absent.
     */
    private int diamond;
    private String punish_free_num_text;//每天免费禁言人数


    public int getDiamond() {
        return diamond;
    }

    public String getPunish_free_num_text() {
        return punish_free_num_text;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setPunish_free_num_text(String punish_free_num_text) {
        this.punish_free_num_text = punish_free_num_text;
    }
}
