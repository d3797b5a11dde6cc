/*
 * Models one push message record: its identity and model type, time, text, sender, target room, a
 * client URL for navigation, push channel details and two verification flags. Most string fields
 * start as empty strings, so their getters give "" rather than null unless a setter passes null.
 * user_id, client_url, app_push_id, push_code, dialogs and from start null. The type checks
 * compare model or from against fixed values, and getQuery reads a parameter out of client_url
 * through ClientUrl.
 */
package com.app.model.protocol;

import android.text.TextUtils;

import com.app.model.protocol.bean.ClientUrl;

/**
 * 字段说明：客户推送记录协议
 */
public class MsgP extends CoreProtocol {


    /**
     * These are the values compared against from; isGetui tests only for PUSH_FROM_GETUI.
     */
    public static final String PUSH_FROM_COMMON = "common";//正常三方推送统计
    public static final String PUSH_FROM_GETUI = "getui";//个推

    //内容种类
    public static final String NOTIFICATION = "notification";//通知栏
    /**
     * push_type defaults to TRANSMISSION, so a message whose push_type is never set counts as that
     * kind.
     */
    public static final String TRANSMISSION = "transmission";//透传

    private String id = "";
    private String model = "";
    private int created_at = 0;
    private String title = "";
    private String body = "";
    private String user_id;
    private String action = "";
    private String icon_url = "";
    private String online_token = "";
    private String room_id = "";
    private String client_url;//跳转协议
    private String app_push_id;//个推：个推通道推送编号
    private String push_code;//个推：个推透传类型
    private GeneralResultP user;//用户信息类
    private String push_type = TRANSMISSION;//提醒种类
    private String dialogs;//播报文本
    private String from;//消息类型

    /**
     * user_face_status and id_card_status are plain booleans and read false until set.
     */
    private boolean user_face_status;

    private boolean id_card_status;

    public boolean isUser_face_status() {
        return user_face_status;
    }

    public void setUser_face_status(boolean user_face_status) {
        this.user_face_status = user_face_status;
    }


    public boolean isId_card_status() {
        return id_card_status;
    }

    public void setId_card_status(boolean id_card_status) {
        this.id_card_status = id_card_status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setOnline_token(String online_token) {
        this.online_token = online_token;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }


    /**
     * TextUtils.equals is null-safe, so a null model gives false rather than throwing. isCoinPrice
     * below works the same way.
     */
    public boolean isChat() {
        return TextUtils.equals(model, "chat");
    }

    public boolean isCoinPrice() {
        return TextUtils.equals(model, "coin_price");
    }

    public String getId() {
        return id;
    }

    public String getModel() {
        return model;
    }

    public int getCreated_at() {
        return created_at;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAction() {
        return action;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getOnline_token() {
        return online_token;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getClient_url() {
        return client_url;
    }

    public String getApp_push_id() {
        return app_push_id;
    }

    public void setApp_push_id(String app_push_id) {
        this.app_push_id = app_push_id;
    }

    public String getPush_code() {
        return push_code;
    }

    public void setPush_code(String push_code) {
        this.push_code = push_code;
    }

    public GeneralResultP getUser() {
        return user;
    }

    public void setUser(GeneralResultP user) {
        this.user = user;
    }

    public String getPush_type() {
        return push_type;
    }

    public void setPush_type(String push_type) {
        this.push_type = push_type;
    }

    public void setClient_url(String client_url) {
        this.client_url = client_url;
    }

    public String getDialogs() {
        return dialogs;
    }

    public void setDialogs(String dialogs) {
        this.dialogs = dialogs;
    }


    /**
     * A null or empty from gives false. Otherwise the result is an exact, case-sensitive match
     * with PUSH_FROM_GETUI, so "Getui" also gives false.
     */
    public boolean isGetui() {
        if (!TextUtils.isEmpty(from))
            return from.equals(PUSH_FROM_GETUI);
        return false;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Leaves out user, push_type, dialogs, from and the two status flags, so log output does not
     * show them.
     */
    @Override
    public String toString() {
        return "MsgP{" +
                "id='" + id + '\'' +
                ", model='" + model + '\'' +
                ", created_at=" + created_at +
                ", title='" + title + '\'' +
                ", body='" + body + '\'' +
                ", user_id='" + user_id + '\'' +
                ", action='" + action + '\'' +
                ", icon_url='" + icon_url + '\'' +
                ", online_token='" + online_token + '\'' +
                ", room_id='" + room_id + '\'' +
                ", client_url='" + client_url + '\'' +
                ", app_push_id='" + app_push_id + '\'' +
                ", push_code='" + push_code + '\'' +
                '}';
    }

    /**
     * Builds a new ClientUrl from the current client_url on every call and passes the key to it.
     * Nothing is cached, so a later setClient_url takes effect on the next lookup, and looking up
     * several keys repeats the construction each time.
     */
    public String getQuery(String key) {
        ClientUrl clientUrl = new ClientUrl(client_url);
        return clientUrl.getQuery(key);
    }
}
