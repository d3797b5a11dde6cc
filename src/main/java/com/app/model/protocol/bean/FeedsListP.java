/*
 * Response wrapper holding feed entries as Dynamic objects; the list stays null when it is not
 * supplied.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

public class FeedsListP extends BaseProtocol {
    private List<Dynamic> feeds;

    public List<Dynamic> getFeeds() {
        return feeds;
    }

    public void setFeeds(List<Dynamic> feeds) {
        this.feeds = feeds;
    }
}
