/*
 * Holds three strings for one example video: cover_video_url, preview_image_url and title.
 */
package com.app.model.protocol.bean;

public class VideoExample {

    /**
     * title : 示例标题
     */

    private String cover_video_url;
    /**
     * Each field is set on its own; preview_image_url is not derived from cover_video_url, so both
     * must be supplied.
     */
    private String preview_image_url;
    private String title;

    public String getCover_video_url() {
        return cover_video_url;
    }

    public String getPreview_image_url() {
        return preview_image_url;
    }

    public String getTitle() {
        return title;
    }

    public void setCover_video_url(String cover_video_url) {
        this.cover_video_url = cover_video_url;
    }

    public void setPreview_image_url(String preview_image_url) {
        this.preview_image_url = preview_image_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
