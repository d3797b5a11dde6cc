/*
 * Holds a voice message body as Chat.getAudio parses it from a chat's JSON content. It records
 * where to play the message from, its length, optional text content and a warning tip, and a
 * quick-reply id. A play_state field starts at 0 and changes only through its setter.
 */
package com.app.model.protocol.bean;

/**
 * Audio message
 */
public class Audio{


    private String audio_url;
    private long duration;
    private String file_oss_url;
    private String content;
    private String warning_tip;
    private int quick_reply_id;

    private int play_state = 0;

    public int getPlay_state() {
        return play_state;
    }

    public void setPlay_state(int play_state) {
        this.play_state = play_state;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public String getContent() {
        return content;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getDuration() {
        // A stored duration of 0 is reported as 1, so callers never see zero for an unset length;
        // negative values are returned unchanged.
        return duration == 0 ? 1 : duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }


    public String getFile_oss_url() {
        return file_oss_url;
    }

    public void setFile_oss_url(String file_oss_url) {
        this.file_oss_url = file_oss_url;
    }

    public String getWarning_tip() {
        return warning_tip;
    }

    public void setWarning_tip(String warning_tip) {
        this.warning_tip = warning_tip;
    }

    public int getQuick_reply_id() {
        return quick_reply_id;
    }

    public void setQuick_reply_id(int quick_reply_id) {
        this.quick_reply_id = quick_reply_id;
    }
}
