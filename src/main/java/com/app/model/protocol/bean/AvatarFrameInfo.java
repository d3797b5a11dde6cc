/*
 * Describes an avatar frame by its type tag and two image URLs, one for round and one for square
 * avatars.
 */
package com.app.model.protocol.bean;

import android.text.TextUtils;

/**
 *  头像框
 */
public class AvatarFrameInfo {

    private String tag_type;
    private String round_tag_url;


    private String square_tag_url;

    public AvatarFrameInfo() {}

    /**
     * Sets only the square URL; tag_type stays null, so isImage and isSvga both return false until
     * setTag_type is called.
     */
    public AvatarFrameInfo(String url) {
        square_tag_url = url;
    }

    public String getRound_tag_url() {
        return round_tag_url;
    }

    public String getSquare_tag_url() {
        return square_tag_url;
    }

    public String getTag_type() {
        return tag_type;
    }

    public boolean isImage(){
        // Exact, case-sensitive match through TextUtils.equals, which also accepts a null tag_type
        // without throwing.
        return  TextUtils.equals(tag_type, "image");
    }


    public boolean isSvga(){
        return  TextUtils.equals(tag_type, "svga");
    }

    public void setRound_tag_url(String round_tag_url) {
        this.round_tag_url = round_tag_url;
    }

    public void setSquare_tag_url(String square_tag_url) {
        this.square_tag_url = square_tag_url;
    }

    public void setTag_type(String tag_type) {
        this.tag_type = tag_type;
    }

    @Override
    public String toString() {
        return "AvatarFrameInfo{" +
                "tag_type='" + tag_type + '\'' +
                ", round_tag_url='" + round_tag_url + '\'' +
                ", square_tag_url='" + square_tag_url + '\'' +
                '}';
    }
}
