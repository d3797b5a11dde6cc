/*
 * Holds a list of Televisions plus an update_time value, extending BaseProtocol.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.Televisions;

import java.util.List;

public class TelevisionsListP extends BaseProtocol {
    /**
     * Public and also wrapped by getTelevisions and setTelevisions, so callers can read or replace
     * it either way.
     */
    public List<Televisions> televisions;
    /**
     * A long that reads 0 until set.
     */
    private long update_time;

    public List<Televisions> getTelevisions() {
        return this.televisions;
    }

    public long getUpdate_time() {
        return this.update_time;
    }

    public void setTelevisions(List<Televisions> televisions) {
        this.televisions = televisions;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }
}
