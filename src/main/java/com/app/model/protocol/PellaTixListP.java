/*
 * Wraps the list of PellaTix quick words under the fast_words field; the list is null until set.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.PellaTix;

import java.util.List;

public class PellaTixListP extends BaseProtocol {
    private List<PellaTix> fast_words;
    
    public List<PellaTix> getFast_words() {
        return fast_words;
    }
    
    public void setFast_words(List<PellaTix> fast_words) {
        this.fast_words = fast_words;
    }
    
}
