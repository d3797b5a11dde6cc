package com.app.model.protocol;

import com.app.model.protocol.bean.EmoticonImage;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * @ClassName: EmoticonListP
 * @Description:表情包列表
 */
@Getter
@Setter
public class EmoticonListP extends BaseProtocol {
    /**
     * Null when the response has no emoticons.
     */
    private List<EmoticonImage> emoticons;

    // Written out for builds without lombok; lombok skips methods that already exist.
    public List<EmoticonImage> getEmoticons() {
        return emoticons;
    }
}
