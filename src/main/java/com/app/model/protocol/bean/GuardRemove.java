/*
 * Carries one int, confirm, on BaseProtocol; the field is public, so code may bypass the
 * accessors.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class GuardRemove extends BaseProtocol {
    public int confirm;//是否二次确认
    public int getConfirm() {
        return confirm;
    }

    public void setConfirm(int confirm) {
        this.confirm = confirm;
    }

}
