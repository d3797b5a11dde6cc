package com.app.model.protocol.form;

import com.app.model.form.Form;

/**
 * 全屏播放视频的表单：视频地址和封面
 */
public class VideoNewForm extends Form {

    public String url;
    //封面
    public String thumbUrl;

    public VideoNewForm() {
    }

    public VideoNewForm(String url, String thumbUrl) {
        this.url = url;
        this.thumbUrl = thumbUrl;
    }
}
