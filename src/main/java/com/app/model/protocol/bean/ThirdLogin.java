package com.app.model.protocol.bean;

/**
 * A sign-in through another account (WeChat, QQ): what that service handed back, sent to the
 * server as it is (/api/users/third_auth).
 */
public class ThirdLogin {
    private String third_type;
    private String code;
    private String app_id;
    private String open_id;
    private String access_token;

    public ThirdLogin() {
    }

    public ThirdLogin(String third_type, String code, String app_id) {
        this.third_type = third_type;
        this.code = code;
        this.app_id = app_id;
    }

    public String getThird_type() {
        return third_type;
    }

    public void setThird_type(String third_type) {
        this.third_type = third_type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
