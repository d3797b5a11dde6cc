package com.app.model.protocol;

import com.app.model.protocol.bean.Topic;
import java.util.List;

public class CommondWordP extends BaseProtocol {

    private List<Topic> fast_words;

    public List<Topic> getFast_words() {
        return fast_words;
    }

    public void setFast_words(List<Topic> fast_words) {
        this.fast_words = fast_words;
    }
}
