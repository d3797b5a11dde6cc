/*
 * Pairs a current intimacy level number with the list of IntimacyLevelInfo entries. The level
 * defaults to 0 and the list to null until their setters run.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.IntimacyLevelInfo;

import java.util.List;

public class IntimacyLevelInfoListP extends BaseProtocol{

    private int level;

    private List<IntimacyLevelInfo> intimacies;

    public List<IntimacyLevelInfo> getIntimacies() {
        return intimacies;
    }

    public int getLevel() {
        return level;
    }

    public void setIntimacies(List<IntimacyLevelInfo> intimacies) {
        this.intimacies = intimacies;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
