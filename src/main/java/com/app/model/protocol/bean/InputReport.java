package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class InputReport extends BaseProtocol {

    private long duration;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
