/*
 * Wraps a list of ProtocolUrlB protocol address entries on the CoreProtocol base; the list is null
 * until set.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.ProtocolUrlB;

import java.util.List;

public class ProtocolUrlListP extends CoreProtocol {

    /**
     * 协议地址列表
     */
    private List<ProtocolUrlB> protocol_urls;

    public List<ProtocolUrlB> getProtocol_urls() {
        return protocol_urls;
    }

    public void setProtocol_urls(List<ProtocolUrlB> protocol_urls) {
        this.protocol_urls = protocol_urls;
    }
}
