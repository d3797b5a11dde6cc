/*
 * Holds one string, tagContent, on BaseProtocol with plain accessors and no checks.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class InputBoxTag extends BaseProtocol{

    private String tagContent;

    public String getTagContent() {
        return tagContent;
    }

    public void setTagContent(String tagContent) {
        this.tagContent = tagContent;
    }

}
