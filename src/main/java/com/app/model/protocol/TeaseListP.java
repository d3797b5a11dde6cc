/*
 * Bundles a diamond count, a list of Tease entries and a recharge_url string on top of
 * BaseProtocol, exposed through getters and setters with no other logic.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.Tease;

import java.util.List;

public class TeaseListP extends BaseProtocol {
    /**
     * Reads 0 until set, while performs and recharge_url start null.
     */
    private int diamond;
    private List<Tease> performs;
    private String recharge_url;

    public int getDiamond() {
        return this.diamond;
    }

    public List<Tease> getPerforms() {
        return this.performs;
    }

    public String getRecharge_url() {
        return this.recharge_url;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setPerforms(List<Tease> performs) {
        this.performs = performs;
    }

    public void setRecharge_url(String recharge_url) {
        this.recharge_url = recharge_url;
    }
}
