package com.app.model.protocol.bean;

public class CommondWordsInfo {

    private boolean is_system;

    public boolean isIs_system() {
        return is_system;
    }

    public void setIs_system(boolean is_system) {
        this.is_system = is_system;
    }
}
