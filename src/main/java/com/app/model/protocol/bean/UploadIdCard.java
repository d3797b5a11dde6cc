package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class UploadIdCard extends BaseProtocol {

    private int auth;
    private String description;

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
