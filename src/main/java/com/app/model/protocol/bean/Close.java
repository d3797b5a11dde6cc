package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class Close extends BaseProtocol {

    private boolean can_comment;

    public boolean isCan_comment() {
        return can_comment;
    }

    public void setCan_comment(boolean can_comment) {
        this.can_comment = can_comment;
    }
}
