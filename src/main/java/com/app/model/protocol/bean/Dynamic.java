package com.app.model.protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.app.model.form.VideoForm;
import com.app.model.protocol.BaseProtocol;

/**
 * 动态：文字、图片/视频/语音，file_urls 为原文件地址，preview_urls 为预览图地址
 */
public class Dynamic extends BaseProtocol {

    private String id;
    private String type;
    private String[] file_urls;
    private String[] preview_urls;
    private String audio_url;
    private String city_name;
    private int comment_length;
    private String comment_num;
    private String content;
    private String duration;
    private int feed_auth;
    private String like_num;
    private String show_at_text;
    private int status;
    private TopicSquare talk;
    private User user;
    private boolean changed;
    private boolean is_like;
    private boolean is_ringed;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String[] getFile_urls() {
        return file_urls;
    }

    public void setFile_urls(String[] file_urls) {
        this.file_urls = file_urls;
    }

    public String[] getPreview_urls() {
        return preview_urls;
    }

    public void setPreview_urls(String[] preview_urls) {
        this.preview_urls = preview_urls;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public int getComment_length() {
        return comment_length;
    }

    public void setComment_length(int comment_length) {
        this.comment_length = comment_length;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getFeed_auth() {
        return feed_auth;
    }

    public void setFeed_auth(int feed_auth) {
        this.feed_auth = feed_auth;
    }

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public String getShow_at_text() {
        return show_at_text;
    }

    public void setShow_at_text(String show_at_text) {
        this.show_at_text = show_at_text;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public TopicSquare getTalk() {
        return talk;
    }

    public void setTalk(TopicSquare talk) {
        this.talk = talk;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public boolean isIs_ringed() {
        return is_ringed;
    }

    public void setIs_ringed(boolean is_ringed) {
        this.is_ringed = is_ringed;
    }


    /**
     * 类型：text 文字，image 图片，video 视频，audio 语音
     */
    @JSONField(serialize = false)
    public boolean isVideo() {
        return "video".equals(type);
    }

    /**
     * 视频封面：第一张预览图
     */
    @JSONField(serialize = false)
    public String getVideoPreviewUrl() {
        if (preview_urls == null || preview_urls.length == 0) {
            return "";
        }
        return preview_urls[0];
    }

    /**
     * 播放视频用的表单：第一个文件地址和封面
     */
    @JSONField(serialize = false)
    public VideoForm getVideoForm() {
        String url = (file_urls == null || file_urls.length == 0) ? "" : file_urls[0];
        return new VideoForm(url, getVideoPreviewUrl());
    }
}
