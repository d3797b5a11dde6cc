/*
 * Holds the values a client needs for one object-storage upload. These are a status code, a
 * temporary key pair with its security token and expiry, the endpoint and bucket to send to, and
 * the file name to upload under. Every field except status_code is a plain string that is stored
 * and returned as given. Nothing here validates or parses the values, so expiration stays in
 * whatever text form it was set with.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * oss upload info
 */
public class AliOss extends BaseProtocol {
    /**
     * Kept as an int, so it reads as 0 when never set.
     */
    private int status_code;
    private String access_key_id;
    private String access_key_secret;
    /**
     * Stored as text only; nothing here converts it to a time or compares it with the clock.
     */
    private String expiration;
    private String security_token;
    private String endpoint;
    private String bucket;
    private String upload_filename;

    public String getAccess_key_id() {
        return access_key_id;
    }

    public String getAccess_key_secret() {
        return access_key_secret;
    }

    public String getBucket() {
        return bucket;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getSecurity_token() {
        return security_token;
    }

    public int getStatus_code() {
        return status_code;
    }

    public String getUpload_filename() {
        return upload_filename;
    }

    public void setAccess_key_id(String access_key_id) {
        this.access_key_id = access_key_id;
    }

    public void setAccess_key_secret(String access_key_secret) {
        this.access_key_secret = access_key_secret;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setSecurity_token(String security_token) {
        this.security_token = security_token;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public void setUpload_filename(String upload_filename) {
        this.upload_filename = upload_filename;
    }

    @Override
    public String toString() {
        // Concatenates all eight fields in declaration order, including the key pair and token; a
        // null field prints as the word null.
        return "AliOss{" +
                "status_code=" + status_code +
                ", access_key_id='" + access_key_id + '\'' +
                ", access_key_secret='" + access_key_secret + '\'' +
                ", expiration='" + expiration + '\'' +
                ", security_token='" + security_token + '\'' +
                ", endpoint='" + endpoint + '\'' +
                ", bucket='" + bucket + '\'' +
                ", upload_filename='" + upload_filename + '\'' +
                '}';
    }
}
