/*
 * Protocol response holding an active score as a long and the associated Level object, both set
 * and read only through plain accessors.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class DailyBonus extends BaseProtocol {

    private long active_score;
    private Level level_info;

    public long getActive_score() {
        return active_score;
    }

    public Level getLevel_info() {
        return level_info;
    }

    public void setActive_score(long active_score) {
        this.active_score = active_score;
    }

    public void setLevel_info(Level level_info) {
        this.level_info = level_info;
    }
}
