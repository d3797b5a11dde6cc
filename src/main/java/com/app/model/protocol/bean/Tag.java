/*
 * Pairs a tag_type string with a tag_url string.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class Tag extends BaseProtocol {

    /**
     * tag_type : agent
     */

    private String tag_type;
    /**
     * Both values are stored as given; tag_type is not checked against any fixed set here, so
     * callers must match it themselves.
     */
    private String tag_url;

    public String getTag_type() {
        return tag_type;
    }

    public String getTag_url() {
        return tag_url;
    }

    public void setTag_type(String tag_type) {
        this.tag_type = tag_type;
    }

    public void setTag_url(String tag_url) {
        this.tag_url = tag_url;
    }
}
