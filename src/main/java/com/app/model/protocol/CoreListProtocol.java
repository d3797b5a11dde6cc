package com.app.model.protocol;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * @ClassName: CoreListProtocol
 * @Description: 分页协议，在基本协议上加上分页信息
 */
public abstract class CoreListProtocol extends CoreProtocol {

    private int current_page = 0; // 当前页
    private int total_page = 0; // 总页数
    private int per_page = 0; // 每页条数
    private int total_entries = 0; // 总条数

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public int getPer_page() {
        return per_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public int getTotal_entries() {
        return total_entries;
    }

    public void setTotal_entries(int total_entries) {
        this.total_entries = total_entries;
    }

    /**
     * 是否第一页，没有分页信息时也算第一页
     */
    @JSONField(serialize = false)
    public boolean isFirstPage() {
        return current_page <= 1;
    }

    /**
     * 是否最后一页，当前页不小于总页数时为最后一页
     */
    @JSONField(serialize = false)
    public boolean isLastPaged() {
        return current_page >= total_page;
    }
}
