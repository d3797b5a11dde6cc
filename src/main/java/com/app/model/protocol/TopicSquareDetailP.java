/*
 * Combines one TopicSquare under talk with a FeedsListP under feed_list, extending BaseProtocol.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.FeedsListP;
import com.app.model.protocol.bean.TopicSquare;

public class TopicSquareDetailP extends BaseProtocol {
    /**
     * Both fields are single objects, not lists, and they remain null until their setters run.
     */
    private FeedsListP feed_list;
    private TopicSquare talk;

    public FeedsListP getFeed_list() {
        return this.feed_list;
    }

    public TopicSquare getTalk() {
        return this.talk;
    }

    public void setFeed_list(FeedsListP feed_list) {
        this.feed_list = feed_list;
    }

    public void setTalk(TopicSquare talk) {
        this.talk = talk;
    }
}
