package com.app.model.protocol.bean;

import android.net.Uri;
import android.text.TextUtils;

public class ClientUrl {

    private Uri uri = null;

    public ClientUrl(String url){
        this.uri = Uri.parse(url);

    }

    /**
     * Returns false when the key is absent.
     */
    public boolean getBooleanQuery(String key) {
        return uri.getBooleanQueryParameter(key, false);
    }

    public String getFullPath(){
        return uri.getScheme()+"://"+getFullPathWithoutScheme();
    }

    public String getFullPathWithoutScheme(){
        return uri.getAuthority()+uri.getPath();
    }

    public String getModule(){
        return uri.getAuthority();
    }

    /**
     * Drops the leading slash, so /profile becomes profile; an empty or null path is returned as
     * is.
     */
    public String getModuleDetail() {
        String path = uri.getPath();
        if (!TextUtils.isEmpty(path)) {
            return path.substring(1);
        }
        return uri.getPath();
    }

    public String getQuery() {
        return uri.getQuery();
    }

    public String getQuery(String key) {
        return uri.getQueryParameter(key);
    }

    public String getScheme(){
        return uri.getScheme();
    }


    public Boolean hasParameters(){
        return !TextUtils.isEmpty(getQuery());
    }
}
