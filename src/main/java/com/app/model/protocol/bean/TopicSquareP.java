/*
 * Wraps the talks list of TopicSquare entries; getTalks returns the list last passed to setTalks,
 * or null before that.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

public class TopicSquareP extends BaseProtocol {

    private List<TopicSquare> talks;

    public List<TopicSquare> getTalks() {
        return talks;
    }

    public void setTalks(List<TopicSquare> talks) {
        this.talks = talks;
    }
}
