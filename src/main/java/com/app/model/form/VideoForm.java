/*
 * Holds a video url, its cover image url and its source in public fields; the constructors set two
 * or three of them and leave the rest null.
 */
package com.app.model.form;

public class VideoForm extends Form {
    public VideoForm() {
    }

    public VideoForm(String url, String thumbUrl) {
        this.url = url;
        this.thumbUrl = thumbUrl;
    }

    public VideoForm(String url, String thumbUrl, String from) {
        this.url = url;
        this.thumbUrl = thumbUrl;
        this.from = from;
    }

    public String url;
    //封面
    public String thumbUrl;
    //来源
    public String from;
}
