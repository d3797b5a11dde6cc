package com.app.model.protocol.bean;

/**
 * 第三方授权配置（如 weixin 的 app_id 和 app_secret）
 */
public class ThirdAuth {

    public String app_id;
    public String app_secret;
    private String third_name;

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_secret() {
        return app_secret;
    }

    public void setApp_secret(String app_secret) {
        this.app_secret = app_secret;
    }

    public String getThird_name() {
        return third_name;
    }

    public void setThird_name(String third_name) {
        this.third_name = third_name;
    }


    @Override
    public String toString() {
        return "ThirdAuth{third_name='" + third_name + "', app_id='" + app_id + "'}";
    }
}
