/*
 * Holds like counters for one author: an int author_id and three counts kept as strings, a total,
 * an audio count and an avatar count, each with a plain getter and setter. Because the counts are
 * strings they are stored as given and need parsing before any arithmetic.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public  class Like extends BaseProtocol {
    private int author_id;
    private String like_num;
    private String audio_like_num;
    private String avatar_like_num;

    public int getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(int author_id) {
        this.author_id = author_id;
    }

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public String getAudio_like_num() {
        return audio_like_num;
    }

    public void setAudio_like_num(String audio_like_num) {
        this.audio_like_num = audio_like_num;
    }

    public String getAvatar_like_num() {
        return avatar_like_num;
    }

    public void setAvatar_like_num(String avatar_like_num) {
        this.avatar_like_num = avatar_like_num;
    }
}
