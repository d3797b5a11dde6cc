/*
 * Pairs a list of TopicTab entries with a list of Topic entries on BaseProtocol. Both are reached
 * through getters and setters and start null.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.Topic;
import com.app.model.protocol.bean.TopicTab;

import java.util.List;

public class TopicListP extends BaseProtocol {
    private List<TopicTab> tab;
    private List<Topic> topics;

    public List<TopicTab> getTab() {
        return this.tab;
    }

    public List<Topic> getTopics() {
        return this.topics;
    }

    public void setTab(List<TopicTab> tab) {
        this.tab = tab;
    }

    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }
}
