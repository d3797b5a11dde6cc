/*
 * Holds three separate lists of Fish for one response, split by where each fish is shown: the
 * floating layer, the list pop-up and the member-pinned top slot. Each list stays null until its
 * setter runs.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.Fish;

import java.util.List;

/**
 * 鱼属性存储类
 */
public class FishesP extends BaseProtocol {

    private List<Fish> float_window; // 浮层投放的鱼
    private List<Fish> pop; // 列表弹出的鱼
    private List<Fish> top; // 会员置顶的鱼

    /**
     * The no-argument constructor leaves all three lists null.
     */
    public FishesP() {
    }

    public List<Fish> getFloat_window() {
        return float_window;
    }

    public List<Fish> getPop() {
        return pop;
    }

    public List<Fish> getTop() {
        return top;
    }

    public void setFloat_window(List<Fish> float_window) {
        this.float_window = float_window;
    }

    public void setPop(List<Fish> pop) {
        this.pop = pop;
    }

    public void setTop(List<Fish> top) {
        this.top = top;
    }
}
