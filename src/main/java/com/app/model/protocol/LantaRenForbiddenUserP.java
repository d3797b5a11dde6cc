/*
 * Holds two lists of LantaRenForbiddenUser entries, elder_list and forbidden_list, on top of
 * BaseProtocol, with plain getters and setters and no other logic.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.LantaRenForbiddenUser;

import java.util.List;

public class LantaRenForbiddenUserP extends BaseProtocol {
    private List<LantaRenForbiddenUser> elder_list;
    private List<LantaRenForbiddenUser> forbidden_list;

    public List<LantaRenForbiddenUser> getElder_list() {
        return this.elder_list;
    }

    public List<LantaRenForbiddenUser> getForbidden_list() {
        return this.forbidden_list;
    }

    /**
     * Stores the caller's list reference as given, and both lists stay null until set.
     */
    public void setElder_list(List<LantaRenForbiddenUser> elder_list) {
        this.elder_list = elder_list;
    }

    public void setForbidden_list(List<LantaRenForbiddenUser> forbidden_list) {
        this.forbidden_list = forbidden_list;
    }
}
