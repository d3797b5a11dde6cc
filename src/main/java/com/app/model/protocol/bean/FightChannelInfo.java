/*
 * Plain holder for two tokens plus another user's id and channel number, with one getter and one
 * setter per field and no further logic.
 */
package com.app.model.protocol.bean;

public class FightChannelInfo {
    private String dest_token;
    private String other_channel_no;
    /**
     * An int, so it reads 0 when the value is absent.
     */
    private int other_user_id;
    private String src_token;

    public String getDest_token() {
        return dest_token;
    }

    public String getOther_channel_no() {
        return other_channel_no;
    }

    public int getOther_user_id() {
        return other_user_id;
    }

    public String getSrc_token() {
        return src_token;
    }

    public void setDest_token(String dest_token) {
        this.dest_token = dest_token;
    }

    public void setOther_channel_no(String other_channel_no) {
        this.other_channel_no = other_channel_no;
    }

    public void setOther_user_id(int other_user_id) {
        this.other_user_id = other_user_id;
    }

    public void setSrc_token(String src_token) {
        this.src_token = src_token;
    }
}
