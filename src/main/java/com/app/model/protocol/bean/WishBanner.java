/*
 * Holds just the two values a wish banner shows: the gift image address and the progress text.
 * Both are null until set.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class WishBanner extends BaseProtocol {
    public String getGift_image_url() {
        return gift_image_url;
    }

    public String getProgress_text() {
        return progress_text;
    }

    public void setGift_image_url(String gift_image_url) {
        this.gift_image_url = gift_image_url;
    }

    public void setProgress_text(String progress_text) {
        this.progress_text = progress_text;
    }

    private String gift_image_url; // 礼物图片地址（支持GIF和png等格式）
    private String progress_text; // 进度文本
}
