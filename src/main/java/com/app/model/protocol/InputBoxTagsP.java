/*
 * Wraps a single list of InputBoxTag objects behind a getter and setter; the list is null until
 * set.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.InputBoxTag;

import java.util.List;

public class InputBoxTagsP extends BaseProtocol {

    private List<InputBoxTag> tags;

    public List<InputBoxTag> getTags() {
        return tags;
    }

    public void setTags(List<InputBoxTag> tags) {
        this.tags = tags;
    }
}
